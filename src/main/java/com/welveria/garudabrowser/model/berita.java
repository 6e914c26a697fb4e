/*
 * Immutable value for one news item: title, thumbnail image, link to the story and the source it
 * came from, all set once in the constructor.
 */
package com.welveria.garudabrowser.model;

/**
 * One news item read from the feed.
 */
public class berita {
    String title, thumbnail, link, sumber;

    public berita(String title, String thumbnail, String link, String sumber) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.sumber = sumber;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getSumber() {
        return sumber;
    }
}
