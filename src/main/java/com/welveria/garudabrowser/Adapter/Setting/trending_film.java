/*
 * Shows a settings row with a switch for the trending film option kept in the SQLite options
 * store. On resolve it sets the row's text and icon, loads the stored value once into the switch,
 * and then adds a listener that writes "yes" or "no" whenever the switch changes. A tap on the row
 * flips the switch, which saves through the same listener.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_2)
public class trending_film {

    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;
    @View(R.id.icon)
    ImageView icon;

    private sqlite_adapter dbku;
    Activity activity;

    public trending_film(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {

        title.setText(R.string.trending_film_main);
        sub_title.setText(R.string.trending_film_subtitle);
        icon.setImageResource(R.drawable.ic_movie_black_24dp);
        icon.setImageAlpha(100);


        // Kept as a field because the listener uses it after this method ends.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.trending_film));
        // Only the first row counts; a column 1 value of "yes" checks the switch, and anything
        // else unchecks it.
        c.moveToNext();
        if (c.getString(1).equals("yes")) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Registered after the initial setChecked so that restoring the state causes no write.
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dbku.setOption(activity.getString(R.string.trending_film), "yes");
            } else {
                dbku.setOption(activity.getString(R.string.trending_film), "no");
            }
        });
    }

    @Click(R.id.main_click)
    private void main_click() {
        // Flipping with setChecked triggers the listener above, which stores the result.
        if (switchCompat.isChecked()) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
    }
}
