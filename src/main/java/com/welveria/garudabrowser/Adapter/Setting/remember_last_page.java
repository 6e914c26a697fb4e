/*
 * Shows a settings row whose switch reflects the remember-last-page option held in the app's
 * SQLite options store. On resolve it fills in the row's text and icon, reads the stored value
 * once to set the switch, and then attaches a listener that writes "yes" or "no" whenever the
 * switch changes. Tapping anywhere on the row flips the switch, so the row and the switch itself
 * both save through that one listener.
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
public class remember_last_page {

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

    public remember_last_page(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {

        title.setText(R.string.remember_last_page_title);
        sub_title.setText(R.string.remember_last_page_subtitle);
        icon.setImageResource(R.drawable.ic_restore_page_black_24dp);
        icon.setImageAlpha(100);

        // Kept in a field because the listener below still uses it after this method returns.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.remember_last_page));
        // Only the first row is read, and column 1 holds the value; any text other than "yes",
        // including "no", leaves the switch off.
        c.moveToNext();
        if (c.getString(1).equals("yes")) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Attached after the initial setChecked so that loading the stored state does not write it
        // back; a later rebind replaces this listener rather than adding a second one.
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dbku.setOption(activity.getString(R.string.remember_last_page), "yes");
            } else {
                dbku.setOption(activity.getString(R.string.remember_last_page), "no");
            }
        });
    }

    @Click(R.id.main_click)
    private void main_click() {
        // setChecked fires the listener registered in onResolve when the state changes, and that
        // listener persists the new value.
        if (switchCompat.isChecked()) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
    }
}
