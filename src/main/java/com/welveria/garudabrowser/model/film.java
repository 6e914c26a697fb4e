/*
 * Immutable value for one film, built by Film.tampilFilm from a results element: id, title,
 * rating, poster address, release date and overview, all kept as the strings the service sent.
 */
package com.welveria.garudabrowser.model;

/**
 * One popular film. rating is the vote average as text and thumbnail the poster's image address.
 */
public class film {
    /**
     * rilis holds release_date and description holds overview, both as text straight from the
     * service's answer.
     */
    String id, title, rating, thumbnail, rilis, description;

    public film(String id, String title, String rating, String thumbnail, String rilis, String description) {
        this.id = id;
        this.title = title;
        this.rating = rating;
        this.thumbnail = thumbnail;
        this.rilis = rilis;
        this.description = description;
    }

    /**
     * The id is kept as text and is what Film.tampilVideo puts into the videos address.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getRilis() {
        return rilis;
    }

    public String getDescription() {
        return description;
    }
}
