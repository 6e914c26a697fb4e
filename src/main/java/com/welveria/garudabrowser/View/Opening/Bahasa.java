/*
 * A list item for PlaceHolderView that binds the views of the opening_bahasa layout and lets the
 * user pick one of two languages. When the item resolves, it loads an image with Glide and wires
 * the two text views. Picking one stops the static player in Opening, stores the choice through
 * dbku, applies the language code and replaces the host activity with MainActivity.
 */
package com.welveria.garudabrowser.View.Opening;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.opening_bahasa)
public class Bahasa {

    @View(R.id.bendera_indonesia)
    ImageView bendera;
    @View(R.id.pilih)
     TextView pilih;
    @View(R.id.indonesia)
     TextView indonesia;
    @View(R.id.inggris)
     TextView inggris;
    @View(R.id.selamat)
     TextView selamat;
    Activity activity;
    SharedPreferences sharedPreferences;
    sqlite_adapter dbku;


    /**
     * Keeps the host activity, which Glide, the database adapter and the navigation calls below
     * all need.
     */
    public Bahasa(Activity activity) {
        this.activity=activity;

    }

    /**
     * PlaceHolderView calls this once the annotated views are bound, so the view fields can be
     * used here.
     */
    @Resolve
    private void onResolve(){

        Glide.with(activity).load(R.raw.bendera_indonesia).into(bendera);
        dbku = new sqlite_adapter(activity);


        // The codes pair with the stored ids: "en" with 2 and "in" with 1. Opening.check reads the
        // id back and maps 1 to "in" and anything else to "en".
        inggris.setOnClickListener(v -> setBahasa("en",2));
        indonesia.setOnClickListener(v -> setBahasa("in",1));

    }
    private void setBahasa(String bahasa, int bahasaId) {
        // The player is still null if the choice comes before Opening's 3000 ms delay, or after
        // back already released it.
        if (Opening.mp!=null){
            Opening.mp.stop();
            Opening.mp.release();
            Opening.mp=null;
        }
        dbku.tambahBahasa(bahasaId);
        LanguageUtils.setBahasa(activity.getResources(),bahasa);
        Intent refresh = new Intent(activity, MainActivity.class);
        activity.startActivity(refresh);
        activity.finish();

    }
}
