/*
 * Shows the search engine settings row and, when tapped, a dialog listing five engines; picking
 * one saves that engine's search address and icon resource into the "MyPrefs" shared preferences
 * and closes the dialog. onResolve must run before any tap, because it creates the preferences
 * editor that onClick writes through. The class is the click listener for every engine row in the
 * dialog and tells them apart by comparing the clicked view with the fields that setMain_click
 * assigns.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;

@Layout(R.layout.item_setting_1)
public class search_engine implements View.OnClickListener{

    @com.mindorks.placeholderview.annotations.View(R.id.title)
    TextView title;
    @com.mindorks.placeholderview.annotations.View(R.id.sub_title)
    TextView sub_title;
    @com.mindorks.placeholderview.annotations.View(R.id.icon)
    ImageView icon;

    /**
     * Bound from the row layout at first, then replaced in setMain_click by the matching view
     * inside the dialog, which is what onClick compares against.
     */
    @com.mindorks.placeholderview.annotations.View(R.id.google)
    LinearLayout google;

    @com.mindorks.placeholderview.annotations.View(R.id.bing)
    LinearLayout bing;

    @com.mindorks.placeholderview.annotations.View(R.id.aol)
    LinearLayout aol;

    @com.mindorks.placeholderview.annotations.View(R.id.ask)
    LinearLayout ask;

    @com.mindorks.placeholderview.annotations.View(R.id.yahoo)
    LinearLayout yahoo;

    @com.mindorks.placeholderview.annotations.View(R.id.main_click)
    LinearLayout main_click;

    Activity activity;
    /**
     * Holds the dialog shown most recently, so onClick dismisses that one.
     */
    AlertDialog alertDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public search_engine(Activity activity){
        this.activity = activity;
    }
    @Resolve
    public void onResolve(){

        // One editor is created per resolve and reused for every later pick.
        sharedPreferences = activity.getSharedPreferences("MyPrefs", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        title.setText(R.string.search_engine);
        icon.setImageResource(R.drawable.search);
        sub_title.setText(R.string.search_engine_subtitle);
    }

    @Click(R.id.main_click)
    private void setMain_click() {
        //aksi search engine
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.search_engine_item,null,false);

        // Reassigning these fields is what makes the reference checks in onClick match the
        // dialog's rows; each tap inflates a new layout and repoints them.
        google = v.findViewById(R.id.google);
        bing = v.findViewById(R.id.bing);
        aol = v.findViewById(R.id.aol);
        ask = v.findViewById(R.id.ask);
        yahoo = v.findViewById(R.id.yahoo);

        google.setOnClickListener(this);
        aol.setOnClickListener(this);
        bing.setOnClickListener(this);
        ask.setOnClickListener(this);
        yahoo.setOnClickListener(this);

        builder.setView(v);
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference, not by id. Each stored address ends in a query
        // parameter name and an equals sign, and the icon is saved as the integer drawable
        // resource id.
        if (view == google){
            editor.putString("search_engine" , "https://www.google.com/search?source=hp&q=");
            editor.putInt("icon_search_engine", R.drawable.google);
        } else if (view == bing){
            editor.putString("search_engine" , "https://www.bing.com/search?q=");
            editor.putInt("icon_search_engine", R.drawable.bing);
        } else if (view == aol ){
            editor.putString("search_engine" , "https://search.aol.com/aol/search?s_chn=prt_bon-mobile&q=");
            editor.putInt("icon_search_engine", R.drawable.aol);
        } else if (view == yahoo){
            editor.putString("search_engine" , "https://id.search.yahoo.com/search?p=");
            editor.putInt("icon_search_engine", R.drawable.yahoo);
        } else if (view == ask){
            editor.putString("search_engine" , "https://www.ask.com/web?q=");
            editor.putInt("icon_search_engine", R.drawable.ask);
        }
        // Runs even when no branch matched, in which case nothing new is written; commit writes
        // synchronously before the dialog closes.
        editor.commit();
        alertDialog.dismiss();
    }
}
