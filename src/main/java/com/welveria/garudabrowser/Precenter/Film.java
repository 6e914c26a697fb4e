/*
 * Requests film data over HTTP with AndroidNetworking and hands the results to whichever callback
 * the instance was made with. Each constructor sets only one of the two callbacks, so an instance
 * made with a FilmInterFace may only call tampilFilm and one made with a VideoInterface may only
 * call tampilVideo. Both public methods go through get(), which delivers the body of a successful
 * response as a string; nothing is handed on when the request fails.
 */
package com.welveria.garudabrowser.Precenter;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.welveria.garudabrowser.model.film;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches popular films, or one film's videos, from the film service.
 */
public class Film {
    /**
     * Only one of these two is set per instance; the other stays null.
     */
    private FilmInterFace filmInterFace;
    private VideoInterface videoInterface;

    public Film(FilmInterFace filmInterFace) {
        this.filmInterFace = filmInterFace;
    }

    public Film(VideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    /**
     * Hands every film of the answer's results to the FilmInterFace. A malformed answer hands on
     * nothing.
     */
    public void tampilFilm(String url) {
        get(url, response -> {
            try {
                // Each element of "results" must carry every key read below as a string, otherwise
                // the whole list is dropped by the catch.
                JSONArray results = new JSONObject(response).getJSONArray("results");
                ArrayList<film> films = new ArrayList<>();
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);
                    films.add(new film(o.getString("id"), o.getString("title"), o.getString("vote_average"),
                            "https://image.tmdb.org/t/p/w500" + o.getString("poster_path"),
                            o.getString("release_date"), o.getString("overview")));
                }
                filmInterFace.tampilFilm(films);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Hands the film's videos, the service's JSON as it came, to the VideoInterface.
     */
    public void tampilVideo(String id) {
        get("https://api.themoviedb.org/3/movie/" + id + "/videos?api_key=YOUR_TMDB_API_KEY",
                response -> videoInterface.tampilVideo(response));
    }

    /**
     * The callback type is reused as a plain string consumer: tampilFilm passes a lambda that
     * parses the body, tampilVideo passes one that forwards it unchanged.
     */
    private void get(String url, VideoInterface onResponse) {
        AndroidNetworking.get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsOkHttpResponseAndString(new OkHttpResponseAndStringRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, String response) {
                        // Called with the body as text, whatever the HTTP status code that came
                        // with it.
                        onResponse.tampilVideo(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
