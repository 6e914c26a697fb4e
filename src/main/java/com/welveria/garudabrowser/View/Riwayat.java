/*
 * Shows one list of saved web entries, chosen by the starting intent's "status" extra as
 * "riwayat", "bookmark" or "save_page", as item_web rows read from sqlite_adapter into a vertical
 * PlaceHolderView. onCreate creates the database helper before render, which sets the layout
 * manager and then calls check to fill the list. Each change to the toolbar search text replaces
 * the rows with search results of the same kind. Closing the search box calls check to reload the
 * full list. The delete item asks for confirmation, then clears that kind in the database and
 * empties the view.
 */
package com.welveria.garudabrowser.View;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welveria.garudabrowser.Adapter.item_web;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;

public class Riwayat  extends AppCompatActivity{

    /**
     * Database helper, created in onCreate before render so that check and search can query it.
     */
    sqlite_adapter dbku;
    /**
     * Shared by check and search; each fill reads it to the end and then closes it.
     */
    Cursor cursor;
    /**
     * Starting intent, kept so that later callbacks can read the "status" extra again.
     */
    Intent intent;
    PlaceHolderView riwayat;
    private AdView adView;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        intent = getIntent();
        setupAds();

        dbku = new sqlite_adapter(Riwayat.this);
        render();
    }

    private void setupAds(){
        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.myBannerAdView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.riwayat, menu);
        final MenuItem myActionMenuItem = menu.findItem( R.id.cari);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        // Reloads the unfiltered list; returning false lets the SearchView carry out its usual
        // close handling.
        searchView.setOnCloseListener(()-> {
            check();
            return false;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only folds the search view back to its icon and collapses the menu item;
                // it runs no query, because the rows already hold the results of the last text
                // change.
                if( ! searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Queries again on every keystroke, passing the status value as the table together
                // with the current text.
                search(intent.getStringExtra("status"),s);
                return false;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The data is removed only on the positive button, and the list view is emptied directly
        // instead of being queried again.
        if (id == R.id.hapus) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Riwayat.this);
            builder.setMessage(R.string.apakah_anda_yakin);
            builder.setNegativeButton(R.string.tidak, (dialogInterface,i) -> {
                dialogInterface.dismiss();
            })
            .setPositiveButton(R.string.yakin, (dialogInterface, i) -> {
                dbku.hapus_riwayat_semua(intent.getStringExtra("status"));
                riwayat.removeAllViews();
            }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    public void render(){
        riwayat = findViewById(R.id.riwayat);
        // Set before check adds any rows; the false argument keeps the rows in cursor order from
        // top to bottom.
        riwayat.getBuilder().setLayoutManager(new SmoothLinearLayoutManager(
                this,
                SmoothLinearLayoutManager.VERTICAL,
                false)//reverse layout
        );

        check();
    }

    public void check(){
        // Old rows are cleared first, so reloading after a search or a close does not duplicate
        // entries.
        riwayat.removeAllViews();
        // The "status" extra must be present, because a switch on a null String throws. Any other
        // value leaves the list empty and the title unchanged.
        switch (intent.getStringExtra("status")){
            case "riwayat":
                cursor = dbku.tampil_riwayat("riwayat");
                setTitle(getString(R.string.riwayat));
                while (cursor.moveToNext()){
                    // Column 0 is read whole as the long id. Columns 1 to 3 go to item_web as strings,
                    // in that order.
                    riwayat.addView(new item_web(this, cursor.getLong(0),"riwayat",cursor.getString(1),cursor.getString(2),cursor.getString(3),riwayat));
                }
                cursor.close();
            break;
            case  "bookmark":
                setTitle(getString(R.string.bookmark));
                cursor = dbku.tampil_riwayat("bookmark");
                while (cursor.moveToNext()){
                    riwayat.addView(new item_web(this, cursor.getLong(0),"bookmark",cursor.getString(1),cursor.getString(2),cursor.getString(3),riwayat));
                }
                cursor.close();
            break;
            case "save_page":
                setTitle(getString(R.string.halaman_tersimpan));
                cursor = dbku.tampil_riwayat("save_page");
                while (cursor.moveToNext()){
                    riwayat.addView(new item_web(this, cursor.getLong(0),"save_page",cursor.getString(1),cursor.getString(2),cursor.getString(3),riwayat));
                }
                cursor.close();
            break;
        }
    }

    public void search(String table,String s){
        // Same clearing as in check. The table name is both the query target and the kind passed
        // to each item_web.
        riwayat.removeAllViews();
        cursor = dbku.tampil_riwayatSearch(table,s);
        while (cursor.moveToNext()){
            riwayat.addView(new item_web(this, cursor.getLong(0),table,cursor.getString(1),cursor.getString(2),cursor.getString(3),riwayat));
        }
        cursor.close();
    }
}
