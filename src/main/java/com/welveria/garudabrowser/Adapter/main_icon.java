/*
 * Builds the grid of speed-dial tiles. When the view is resolved it reads every row of the
 * speed_dial table and adds one child_icon per row, then appends a final "Tambahkan" tile, so the
 * grid always ends with that tile even when the table is empty.
 */
package com.welveria.garudabrowser.Adapter;

import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;

import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.main_icon)
public class main_icon {

    @View(R.id.main_icon)
    private PlaceHolderView main_icon;
    MainActivity activity;
    sqlite_adapter dbku;


    public main_icon(MainActivity activity){
        this.activity = activity;

    }

    @Resolve
    public void onResolve(){
        // Four tiles per grid row.
        main_icon.getBuilder().setLayoutManager(new GridLayoutManager(activity,4));
        dbku = new sqlite_adapter(activity);
        Cursor icon = dbku.speed_dial();
        while (icon.moveToNext()){
            // Column indexes follow the speed_dial table: 0 is id, 1 is the drawable resource, 2
            // is the url.
            main_icon.addView(new child_icon(activity,icon.getInt(1),icon.getString(2),main_icon,icon.getInt(0)));
        }
        // The add tile gets the row count as its last argument; with three saved tiles it gets 3.
        // The cursor is closed only after getCount has been read.
        main_icon.addView(new child_icon(activity,R.drawable.tambah,"Tambahkan",main_icon,icon.getCount()));
        icon.close();
    }
}
