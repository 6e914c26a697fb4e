/*
 * A full-screen opening activity that first starts Splash_Screen on top of itself. It then reads
 * the stored language row. If a row exists, it applies that language and moves on to MainActivity.
 * If not, it schedules background music, seeds the speed dial and option rows, and shows a
 * horizontal snapping list with a single Bahasa item. The static player mp is shared by the
 * delayed task, the lifecycle methods below and Bahasa, and each of them null-checks it before
 * use.
 */
package com.welveria.garudabrowser.View.Opening;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PagerSnapHelper;
import android.view.Window;
import android.view.WindowManager;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;

public class Opening extends AppCompatActivity {

    PlaceHolderView placeHolder;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    sqlite_adapter dbku;
    /**
     * Static so that Bahasa can stop and release it. It is null until the delayed task creates it,
     * and null again after any release.
     */
    public static MediaPlayer mp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_opening);
        sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        splash(this);
        check(this);
    }
    /**
     * Splash_Screen covers this activity and finishes itself after 2000 ms, which uncovers this
     * screen.
     */
    public void splash(Context con) {
        Intent intent = new Intent(con,Splash_Screen.class);
        startActivity(intent);
    }

    /**
     * Pauses and resumes the shared player with the activity. The null checks cover the time
     * before the delayed task runs and the time after Bahasa or back has released it.
     */
    @Override
    protected void onPause() {
        if (mp!=null){
            mp.pause();}
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mp!=null){ mp.start();}
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Setting mp to null here and the isFinishing check in the delayed task both keep the
        // music from starting once the user has backed out.
        if (mp!=null){
            mp.stop();
            mp.release();
            mp=null;}
        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    public void check(Context con) {
        dbku = new sqlite_adapter(this);
        Cursor c = dbku.tampil_bahasa();
        // If the cursor is empty, moveToNext returns false, and no value is read because getCount
        // is 0. Otherwise column 0 of the first row is read.
        c.moveToNext();
        if ( c.getCount()!=0 ){
             if(c.getInt(0)==1){
                LanguageUtils.setBahasa(getResources(),"in");
            } else {
                LanguageUtils.setBahasa(getResources(),"en");
            }
            Intent i = new Intent(this,MainActivity.class);
            startActivity(i);
            // Code after finish() still runs: the cursor is closed and the list below is built,
            // even though the activity is leaving.
            finish();
        }
        else { //start the background music after 3 seconds
        // Runs 3000 ms after this call, unless this screen has finished by then, and sets the
        // static player that onPause, onResume and Bahasa use.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    mp = MediaPlayer.create(con, R.raw.bagimu_negeri);
                    // seekTo takes milliseconds, so playback starts 18.8 seconds into the track.
                    mp.seekTo(18800);
                    mp.start();
            }
        }, 3000);

                        Cursor speed_dial = dbku.speed_dial();
                        int jumlah = speed_dial.getCount();
                        speed_dial.close();
                        // All seven entries are added whenever fewer than seven rows exist. For
                        // example, at a count of 3 the same seven calls run as at a count of 0,
                        // and no entry is checked on its own.
                        if(jumlah<7){

                            dbku.tambah_speed_dial(R.drawable.facebook,"facebook.com");
                            dbku.tambah_speed_dial(R.drawable.instagram,"instagram.com");
                            dbku.tambah_speed_dial(R.drawable.twitter,"twitter.com");
                            dbku.tambah_speed_dial(R.drawable.linkedin,"linkedin.com");


                            dbku.tambah_speed_dial(R.drawable.bukalapak,"bukalapak.com");
                            dbku.tambah_speed_dial(R.drawable.tokopedia,"tokopedia.com");
                            dbku.tambah_speed_dial(R.drawable.youtube,"youtube.com");



                        }
                        // These run every time this branch runs, with no count check. The keys
                        // come from string resources, so they are read in whatever locale is
                        // active at that moment.
                        dbku.tambah_option(getString(R.string.confirm_close),"no");
                        dbku.tambah_option(getString(R.string.location),"no");
                        dbku.tambah_option(getString(R.string.adblock),"no");
                        dbku.tambah_option(getString(R.string.desktop),"no");
                        dbku.tambah_option(getString(R.string.night_mode),"no");
                        dbku.tambah_option(getString(R.string.dlman),"no");
                        dbku.tambah_option(getString(R.string.color),"#4D2BA3");
                        dbku.tambah_option(getString(R.string.trending_youtube),"yes");
                        dbku.tambah_option(getString(R.string.trending_berita),"yes");
                        dbku.tambah_option(getString(R.string.trending_film),"yes");
                        dbku.tambah_option(getString(R.string.remember_last_page),"no");
                        dbku.tambah_option(getString(R.string.home_page_status),"no");
                        dbku.tambah_option(getString(R.string.homepage_page),"https://www.google.com");

        }
        // Closed after both branches. The first branch still reads from the cursor before this
        // point.
        c.close();
        placeHolder = findViewById(R.id.placeHolder);
        placeHolder.getBuilder()
                .setLayoutManager(new SmoothLinearLayoutManager(this,SmoothLinearLayoutManager.HORIZONTAL,false));

        init();

    }
    /**
     * Must run after placeHolder is assigned and given its horizontal layout manager. The snap
     * helper then settles the list one item per page, and the list holds just one Bahasa item.
     */
    public void init() {
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(placeHolder);
        placeHolder.addView(new Bahasa(this));
    }

}
