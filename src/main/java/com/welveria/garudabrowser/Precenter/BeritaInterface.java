/*
 * Callback through which Berita passes the parsed news list.
 */
package com.welveria.garudabrowser.Precenter;

import com.welveria.garudabrowser.model.berita;

import java.util.ArrayList;

public interface BeritaInterface {
    public void tampilBerita(ArrayList<berita> beritaList);
}
