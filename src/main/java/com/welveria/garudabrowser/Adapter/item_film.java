/*
 * Shows one film card with title, rating and poster. A tap opens a detail dialog, and its "tonton"
 * button asks `Film` for a video URL by film id. When the URL arrives through `VideoInterface`,
 * the `Detail_Film` screen starts with that URL and the film's details as extras.
 */
package com.welveria.garudabrowser.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welveria.garudabrowser.Precenter.Film;
import com.welveria.garudabrowser.Precenter.VideoInterface;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.Detail_Film;
import com.welveria.garudabrowser.model.film;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_film)
public class item_film {
    @View(R.id.thumbnail_film)
    ImageView thumbnail;
    @View(R.id.judul)
    TextView judul;
    @View(R.id.rating)
    TextView rating;


    film films;
    Activity activity;

    public item_film(Activity activity, film films) {
        this.films = films;
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        judul.setText(films.getTitle());
        rating.setText(films.getRating());
        Glide.with(activity)
                .load(films.getThumbnail())
                .into(thumbnail);
    }

    /**
     * Builds a detail dialog from `detail_film` on each tap, filling it from the model and from
     * the card's bound rating.
     */
    @Click(R.id.item_row)
    private void onClick(){
        AlertDialog.Builder builder =  new AlertDialog.Builder(thumbnail.getContext());
        android.view.View view = LayoutInflater.from(thumbnail.getContext()).inflate(R.layout.detail_film,null);
        ImageView thumbnail_view = view.findViewById(R.id.thumbnail);
        TextView tonton = view.findViewById(R.id.tonton);
        TextView rilis = view.findViewById(R.id.rilis);
        TextView judul_view = view.findViewById(R.id.judul);
        TextView rating_view = view.findViewById(R.id.rating);
        TextView description = view.findViewById(R.id.description);
        Glide.with(view.getContext()).load(films.getThumbnail()).into(thumbnail_view);
        // The rating text comes from the card's TextView, so it matches what the card shows rather
        // than being reread from the model.
        rating_view.setText(String.format(activity.getString(R.string.rating_film),rating.getText()));
        rilis.setText(String.format(activity.getString(R.string.rilis_film),films.getRilis()));
        judul_view.setText(films.getTitle());
        description.setText(films.getDescription());
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        tonton.setOnClickListener(view1 -> {
            tampilVideo(films.getId());
        });


    }

    /**
     * The callback that launches the detail screen is registered before `tampilVideo(id_)` starts
     * the lookup. The lookup's result string is passed under the "response" extra.
     */
    public void tampilVideo(String id_){
        Film film = new Film(new VideoInterface() {
            @Override
            public void tampilVideo(String url) {
                Intent intent = new Intent(activity,Detail_Film.class);
                intent.putExtra("response",url);
                intent.putExtra("judul",films.getTitle());
                intent.putExtra("rilis",films.getRilis());
                intent.putExtra("rating",films.getRating());
                intent.putExtra("description",films.getDescription());
                activity.startActivity(intent);

            }
        });
        film.tampilVideo(id_);
    }



}
