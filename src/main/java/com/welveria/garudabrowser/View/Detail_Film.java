/*
 * Shows one film's details from intent extras: the rating, release and description texts fill text
 * views, and a JSON response string supplies a list of videos. The first entry of the response's
 * results array is cued in the embedded YouTube player, whose ready callback also sets the title.
 * Every later entry becomes a videoLainnya card in a horizontal list. The player is released when
 * the screen is destroyed.
 */
package com.welveria.garudabrowser.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.videoLainnya;
import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detail_Film extends AppCompatActivity {

    Toolbar toolbar;
    Intent intent;
    YouTubePlayerView youtube;
    TextView judul, rilis, rating, description;
    PlaceHolderView lainnya;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail__film);
        // Read before option(), which pulls its text from this intent.
        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        judul = findViewById(R.id.judul);
        rilis = findViewById(R.id.rilis);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);
        lainnya = findViewById(R.id.lainnya);
        // Runs after the text views are found, since it writes into them.
        option();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        youtube = findViewById(R.id.youtube);
        // Needs both the player view and the list view to be found first.
        getData();

    }

    public void option(){
        rating.setText(intent.getStringExtra("rating"));
        rilis.setText(intent.getStringExtra("rilis"));
        description.setText(intent.getStringExtra("description"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Every item is reported as handled; only the home arrow acts, by closing the screen.
        return true;
    }

    public void getData(){
        lainnya.getBuilder()
                .setHasFixedSize(true)
                .setLayoutManager(new SmoothLinearLayoutManager(this, SmoothLinearLayoutManager.HORIZONTAL, false));

        // Expected shape is an object with a results array whose entries carry key and name
        // strings.
        String response = intent.getStringExtra("response");

        try {
            JSONObject reader = new JSONObject(response);
            JSONArray array = reader.getJSONArray("results");
            for (int i = 0; i < array.length(); i++){
                JSONObject objek = array.getJSONObject(i);
                // Index 0 goes to the main player and indexes from 1 go to the side list, e.g.
                // three results give one cued video and two cards. An empty array shows neither
                // and leaves the title blank.
                if (i == 0){
                    loadVideo(objek.getString("key"), objek.getString("name"));
                } else {
                    lainnya.addView(new videoLainnya(this, objek.getString("key"), objek.getString("name")));
                }
            }
        } catch (JSONException e) {
            // A malformed response, or an entry missing key or name, ends the loop; entries
            // already handled stay shown.
            e.printStackTrace();
        }
    }

    public void loadVideo(final String id, final String title){
        youtube.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Cues the video at 0 seconds without playing it; because the title is set
                        // here, it appears only once the player is ready.
                        initializedYouTubePlayer.cueVideo(id, 0);
                        judul.setText(title);
                    }
                });
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's web view and listeners, which would otherwise keep this screen alive.
        youtube.release();
    }
}
