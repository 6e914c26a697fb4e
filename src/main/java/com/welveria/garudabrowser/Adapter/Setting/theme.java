/*
 * Shows the theme color settings row and, when tapped, a dialog of nine color swatches. Each tap
 * builds a fresh dialog and options adapter, and color_picker binds the swatch views from the
 * inflated layout and gives each one a listener. Picking a swatch stores its hex color string
 * under the color option key in the SQLite options store and closes the dialog; closing the dialog
 * without a pick writes nothing.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_1)
public class theme {

    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;


    /**
     * These swatch fields are not bound by the row layout; color_picker assigns them anew each
     * time the dialog opens.
     */
    ImageView red ;
    ImageView green ;
    ImageView blue ;
    ImageView darkdenim ;
    ImageView yellow ;
    ImageView silver ;
    ImageView redDark ;
    ImageView purple ;
    ImageView pink ;

    Activity activity;

    public theme(Activity activity){
        this.activity = activity;
    }
    @Resolve
    private void onResolve() {

        icon.setImageResource(R.drawable.ic_theme);
        title.setText(R.string.warna_tema);
        sub_title.setText(R.string.warna_tema_subtitle);
    }

    @Click(R.id.main_click)
    private void main_click() {


        // A new adapter is created per tap, and the swatch listeners capture it together with this
        // dialog.
        sqlite_adapter dbku = new sqlite_adapter(activity);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final android.view.View v = LayoutInflater.from(activity).inflate(R.layout.color_picker,null);
        builder.setView(v);
        // The dialog is created before color_picker so that the listeners can dismiss it, and it
        // is shown only after they are wired.
        final AlertDialog alertDialog = builder.create();

        color_picker(v,dbku,alertDialog);
        alertDialog.show();
    }
    /**
     * Binds the nine swatches by id from the inflated view; each id has to exist in that layout,
     * or the field stays null when its listener is set.
     */
    private void color_picker(android.view.View v, sqlite_adapter dbku, AlertDialog alertDialog) {
        red = v.findViewById(R.id.red);
        green = v.findViewById(R.id.greeen);
        blue = v.findViewById(R.id.blue);
        darkdenim = v.findViewById(R.id.darkdenim);
        yellow = v.findViewById(R.id.yellow);
        silver = v.findViewById(R.id.silver);
        redDark = v.findViewById(R.id.red_dark);
        purple = v.findViewById(R.id.purple);
        pink = v.findViewById(R.id.pink);

        red.setOnClickListener(v1 -> {
            dbku.setOption(activity.getString(R.string.color),"#ea4752");
            alertDialog.dismiss();
        });
        green.setOnClickListener(v2 -> {
            dbku.setOption(activity.getString(R.string.color),"#2ecc71");
            alertDialog.dismiss();
        });
        yellow.setOnClickListener(v3 -> {
            dbku.setOption(activity.getString(R.string.color),"#f1c40f");
            alertDialog.dismiss();
        });
        // Dismissing before or after the write stores the same value, since both calls run in the
        // same listener.
        blue.setOnClickListener(v4 -> {
            alertDialog.dismiss();
            dbku.setOption(activity.getString(R.string.color),"#3498db");
        });
        darkdenim.setOnClickListener(v5 -> {
            alertDialog.dismiss();
            dbku.setOption(activity.getString(R.string.color),"#34495e");
        });
        silver.setOnClickListener(v6 -> {
            dbku.setOption(activity.getString(R.string.color),"#eeeeee");
            alertDialog.dismiss();
        });
        redDark.setOnClickListener(v7 -> {
            // This value uses the eight-digit form with an alpha byte, while every other swatch
            // stores a six-digit value.
            dbku.setOption(activity.getString(R.string.color),"#ffcc0000");
            alertDialog.dismiss();
        });
        purple.setOnClickListener(v8 -> {
            dbku.setOption(activity.getString(R.string.color),"#4D2BA3");
            alertDialog.dismiss();
        });
        pink.setOnClickListener(v9 -> {
            dbku.setOption(activity.getString(R.string.color),"#E31F62");
            alertDialog.dismiss();
        });
    }
}
