/*
 * Callback that receives a list of film entries to display.
 */
package com.welveria.garudabrowser.Precenter;

import com.welveria.garudabrowser.model.film;

import java.util.ArrayList;

public interface FilmInterFace {
    public void tampilFilm(ArrayList<film> filmList);
}
