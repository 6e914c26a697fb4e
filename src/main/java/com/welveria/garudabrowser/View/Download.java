/*
 * Download history screen: it reads every row of the download table and adds one downloadAdapter
 * row for each to the PlaceHolderView. Each row gets the same sqlite_adapter and list, so a row's
 * delete button can drop both its database row and itself.
 */
package com.welveria.garudabrowser.View;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.welveria.garudabrowser.Adapter.downloadAdapter;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;

/**
 * Lists the rows of the download table, newest first.
 */
public class Download extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.download);

        PlaceHolderView list = findViewById(R.id.list_download);
        list.getBuilder().setLayoutManager(new SmoothLinearLayoutManager(this));
        sqlite_adapter dbku = new sqlite_adapter(this);
        // Columns: id_primary, id, fileName, url, status, date.
        Cursor cursor = dbku.tampil_download();
        // An empty table leaves the list empty; the cursor is read once, so rows added later show
        // only when the screen is made again.
        while (cursor.moveToNext()) {
            // The row is keyed by column 1, the id, not by id_primary, so hapus_download deletes
            // by that id; the url in column 3 is not shown.
            list.addView(new downloadAdapter(dbku, cursor.getInt(1), cursor.getString(2), cursor.getString(4), cursor.getString(5), list));
        }
    }
}
