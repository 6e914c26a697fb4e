/*
 * Binds one news entry to a row showing its thumbnail, headline and source, and opens the entry's
 * link in a web tab when the row is tapped.
 */
package com.welveria.garudabrowser.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.model.berita;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_berita)
public class item_berita {

    Context context;
    @View(R.id.judul)
    TextView judul;
    @View(R.id.sumber)
    TextView sumber;
    @View(R.id.thumbnail)
    ImageView thumbnail;

    berita b;
    MainActivity mainActivity;

    public item_berita(MainActivity mainActivity, Context context, berita b){

        this.b = b;
        this.mainActivity = mainActivity;
        this.context = context;

    }

    @Resolve
    private void onResolve(){

        // Any exception from the image load is swallowed, so the headline and source are still set
        // below.
        try {
            Glide.with(context).load(b.getThumbnail()).into(thumbnail);
        }catch (Exception e){

        }

        judul.setText(b.getTitle());
        sumber.setText(b.getSumber());
    }

    /**
     * Opens the article in the main activity's browser view, tagged with the "web" mode.
     */
    @Click(R.id.item_berita_row)
    private void onClick(){
        mainActivity.web_tab(b.getLink(),"web");
    }

}
