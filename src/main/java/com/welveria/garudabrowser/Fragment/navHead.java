/*
 * Header row for the PlaceHolderView list: @Layout picks its layout, @View binds the two labels,
 * @Resolve sets their text once bound, and each @Click method opens an activity through the
 * MainActivity passed in.
 */
package com.welveria.garudabrowser.Fragment;

import android.content.Intent;
import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.Download;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Riwayat;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.navhead)
public class navHead{
    MainActivity mainActivity;
    public navHead(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @View(R.id.riwayatText) TextView riwayat;
    @View(R.id.downloadText) TextView download;

    @Resolve
    public void onResolve(){
        riwayat.setText(R.string.riwayat);
        download.setText(R.string.download);
    }

    @Click(R.id.riwayat)
    private void riwayat(){
        // Opens the history screen with status "riwayat" after closing the drawer; request code 1
        // sends its result back to MainActivity.
        Intent intent = new Intent(mainActivity, Riwayat.class);
        intent.putExtra("status", "riwayat");
        mainActivity.drawer.closeDrawers();
        mainActivity.startActivityForResult(intent,1);
    }

    @Click(R.id.download)
    private void download(){
        // Starts the download screen without closing the drawer or waiting for a result.
        Intent intent = new Intent(mainActivity, Download.class);
        mainActivity.startActivity(intent);
    }
}
