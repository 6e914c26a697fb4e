/*
 * Builds the home screen's trending panel, with three sections for YouTube, news and films. Each
 * section is shown or hidden from a stored option row and, when shown, filled from its own source.
 * Binding, which runs `onResolve`, reads the options in a fixed order and starts each enabled
 * loader. The YouTube request fills the title, thumbnail and `yt_url`, which the item's click
 * listener later reads. News and films are fetched on new threads, and each result item is added
 * to its PlaceHolderView as an `item_berita` or `item_film` row.
 */
package com.welveria.garudabrowser.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.bumptech.glide.Glide;
import com.welveria.garudabrowser.Precenter.Berita;
import com.welveria.garudabrowser.Precenter.Film;
import com.welveria.garudabrowser.Precenter.FilmInterFace;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Layout(R.layout.berita_main)
public class berita_main {

    Context context;
    private final Resources resources;

    @View(R.id.berita)
    PlaceHolderView item_berita;
    @View(R.id.film)
    PlaceHolderView film_view;
    @View(R.id.yt)
    ImageView yt;

    @View(R.id.berita_trending)
    LinearLayout beritaTrending;
    @View(R.id.youtube_trending)
    LinearLayout youtubeTrending;
    @View(R.id.film_trending)
    LinearLayout filmTrending;
    @View(R.id.title)
    TextView title;
    @View(R.id.main_item_youtube)
    LinearLayout main_item_youtube;
    @View(R.id.ad_content)
    FrameLayout frameLayout;


    MainActivity mainActivity;
    String yt_url;
    /**
     * Option store read in `onResolve` to decide which trending sections appear.
     */
    private final sqlite_adapter dbku;

    /**
     * The resources are taken from the activity so that `LanguageUtils.getBahasa` can later pick
     * the language-specific source in each loader.
     */
    public berita_main(MainActivity mainActivity, Context context) {
        this.context = context;
        this.mainActivity = mainActivity;
        resources = mainActivity.getResources();
        dbku = new sqlite_adapter(mainActivity);

    }

    /**
     * The three sections follow one pattern: query the option by its string-resource key, move to
     * the first row, and compare column 1 to "yes". Each cursor is closed right after its check.
     */
    @Resolve
    private void onResolve(){


        item_berita.getBuilder().setLayoutManager(new SmoothLinearLayoutManager(context));

        // yt_url stays null until the trending request succeeds, so a tap before that opens nothing.
        main_item_youtube.setOnClickListener(v -> {
            if (yt_url != null) {
                mainActivity.web_tab("https://m.youtube.com/watch?v="+yt_url,"web");
            }
        });

        // For example, a row whose column 1 holds "no" hides the YouTube section and never starts
        // its request, so `yt_url` stays null.
        Cursor c = dbku.tampil_option(mainActivity.getString(R.string.trending_youtube));
        c.moveToNext();

        if(c.getString(1).equals("yes")){
            youtubeTrending.setVisibility(android.view.View.VISIBLE);
            youtube_trend_config(yt,yt,title);
        }else{
            youtubeTrending.setVisibility(android.view.View.GONE);

        }
        c.close();


        /*
        *
        *
        * Trending Berita
        * */
        Cursor c1 = dbku.tampil_option(mainActivity.getString(R.string.trending_berita));
        c1.moveToNext();
        if (c1.getString(1).equals("yes")){
            beritaTrending.setVisibility(android.view.View.VISIBLE);
            getNews();
        }else{
            beritaTrending.setVisibility(android.view.View.GONE);
        }
        c1.close();


        /*
        *
        *
        * Trending Film
        * */

        Cursor c2 = dbku.tampil_option(mainActivity.getString(R.string.trending_film));
        c2.moveToNext();
        if(c2.getString(1).equals("yes")){
            filmTrending.setVisibility(android.view.View.VISIBLE);
            getFilm();
        }else{
            filmTrending.setVisibility(android.view.View.GONE);
        }
        c2.close();


    }

    /**
     * Picks region "us" when the language is "en" and "id" otherwise, then asks for the most
     * popular video. `v` only supplies the context for Glide, and `onResolve` passes the image
     * view for it.
     */
    public void youtube_trend_config(android.view.View v, ImageView yt, TextView title){

        String url = "";
        if(LanguageUtils.getBahasa(resources).equals("en")){
            url = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails,snippet&chart=mostPopular&regionCode="+
                    "us"
                    +"&key=YOUR_YOUTUBE_API_KEY&maxResults=1";
        }else{
            url = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails,snippet&chart=mostPopular&regionCode="+
                    "id"
                    +"&key=YOUR_YOUTUBE_API_KEY&maxResults=1";
        }

        // `maxResults=1` keeps the response to one video, which is why the parser only reads index
        // 0 of "items".
        AndroidNetworking.get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, String response) {

                        // A JSON failure at any step leaves `yt_url` and the title as they were.
                        // Because `yt_url` is assigned before the title is read, a response
                        // missing "snippet" still makes the item clickable.
                        try {
                            JSONObject res = new JSONObject(response);
                            JSONArray array = res.getJSONArray("items");
                            JSONObject object = array.getJSONObject(0);
                            yt_url = object.getString("id");
                            JSONObject snippet = object.getJSONObject("snippet");
                            title.setText(snippet.getString("title"));
                            JSONObject gambar = snippet.getJSONObject("thumbnails").getJSONObject("standard");
                            // The thumbnail is loaded in its own try, so an image failure does not
                            // undo the id and title already set.
                            try {
                                Glide.with(v.getContext()).load(gambar.getString("url")).into(yt);
                            }catch (Exception e){

                            }

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    /**
     * Runs on a new thread that chooses the English or the Indonesian feed by language. It then
     * hands the list view to `clean` before `getNews` starts the fetch.
     */
    public void getNews() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = "";
                if (LanguageUtils.getBahasa(resources).equals("en")){
                    url = "https://news.google.com/news/rss/?ned=us&gl=GB&hl=en";
                }else{
                    url = "https://news.google.com/news/rss/headlines/section/topic/NATION.id_id/Indonesia?ned=id_id&hl=id";
                }

                // The callback receives the parsed list and appends one `item_berita` row per
                // entry, in list order.
                Berita berita = new Berita(m -> {
                    for (int i = 0 ; i < m.size() ; i++){
                        item_berita.addView(new item_berita(mainActivity,context,m.get(i)));
                    }
                },url);
                berita.clean(item_berita);
                berita.getNews();


            }
        }).start();



    }

    /**
     * The film list is set to scroll horizontally before the loader thread starts, so rows added
     * by the callback use this layout manager.
     */
    public void getFilm(){

        film_view.getBuilder().setLayoutManager(new
                SmoothLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false))
                .setHasFixedSize(true);


        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.themoviedb.org/3/movie/popular?api_key=YOUR_TMDB_API_KEY&page=1";
                // The callback adds the entries at indices 0 through 9 of the returned list as
                // `item_film` cards.
                Film film = new Film((FilmInterFace) f -> {
                    for(int i = 0 ; i < 10 ; i++){
                        film_view.addView(new item_film(mainActivity,f.get(i)));
                    }
                });
                film.tampilFilm(url);
            }
        }).start();

    }

}
