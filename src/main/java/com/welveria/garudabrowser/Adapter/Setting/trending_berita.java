/*
 * Shows a settings row with a switch for the trending news option kept in the SQLite options
 * store. onResolve sets the title, subtitle and icon, reads the stored value once to set the
 * switch, and then registers a listener that saves "yes" or "no" on each change. Tapping the row
 * flips the switch, and the change is saved through that listener.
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
public class trending_berita {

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

    public trending_berita(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {

        title.setText(R.string.trending_berita_main);
        sub_title.setText(R.string.trending_berita_subtitle);
        icon.setImageResource(R.drawable.ic_chrome_reader_mode_black_24dp);
        icon.setImageAlpha(100);

        // Held in a field because the listener writes through it after onResolve has returned.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.trending_berita));
        // Reads the first row only; column 1 equal to "yes" turns the switch on, and any other
        // value leaves it off.
        c.moveToNext();
        if (c.getString(1).equals("yes")) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Set after the initial setChecked so that showing the stored state does not write it
        // back.
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dbku.setOption(activity.getString(R.string.trending_berita), "yes");
            } else {
                dbku.setOption(activity.getString(R.string.trending_berita), "no");
            }
        });
    }

    @Click(R.id.main_click)
    private void main_click() {
        // The listener runs on this state change and stores the new value.
        if (switchCompat.isChecked()) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
    }
}
