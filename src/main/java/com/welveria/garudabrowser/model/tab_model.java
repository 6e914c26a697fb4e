package com.welveria.garudabrowser.model;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

/**
 * One open tab in the tab list: its page's title, address and favicon, and the tab's fragment.
 */
public class tab_model {
    String title, url;
    Bitmap fav;
    Fragment fragment;

    public tab_model(String title, String url, Bitmap fav, Fragment fragment) {
        this.title = title;
        this.url = url;
        this.fav = fav;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getFav() {
        return fav;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * The tab's fragment sets these each time its page has loaded.
     */
    public void setPage(String title, String url, Bitmap fav) {
        this.title = title;
        this.url = url;
        this.fav = fav;
    }
}
