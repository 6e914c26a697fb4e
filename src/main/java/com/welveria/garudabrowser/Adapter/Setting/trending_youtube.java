/*
 * Shows a settings row with a switch for the trending video option kept in the SQLite options
 * store. onResolve fills in the text and icon, reads the stored value once to set the switch, and
 * then attaches a listener that writes "yes" or "no" on every change. Tapping the row flips the
 * switch, so it is saved through the same listener.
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
public class trending_youtube {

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

    public trending_youtube(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {

        title.setText(R.string.trending_youtube_main);
        sub_title.setText(R.string.trending_youtube_subtitle);
        icon.setImageResource(R.drawable.ic_video_library_black_24dp);
        icon.setImageAlpha(100);

        // Stored in a field because the listener calls it after onResolve returns.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.trending_youtube));
        // The first row is read; column 1 must equal "yes" exactly for the switch to start on.
        c.moveToNext();
        if (c.getString(1).equals("yes")) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Added after the initial setChecked so that loading the saved value does not write it
        // again.
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dbku.setOption(activity.getString(R.string.trending_youtube), "yes");
            } else {
                dbku.setOption(activity.getString(R.string.trending_youtube), "no");
            }
        });
    }

    @Click(R.id.main_click)
    private void main_click() {
        // The state change fires the listener, which persists "yes" or "no".
        if (switchCompat.isChecked()) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
    }
}
