/*
 * Shows a settings row whose switch mirrors the home page status option in the SQLite options
 * store. Resolving the row sets its text and icon, reads the stored value once to set the switch,
 * and then registers a listener that saves "yes" or "no" on each change. Tapping the row flips the
 * switch, which goes through that same listener.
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
public class set_home_page {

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

    public set_home_page(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {
        title.setText(R.string.home_page_title);
        sub_title.setText(R.string.enable_home_page);
        icon.setImageResource(R.drawable.ic_home_black_24dp);
        icon.setImageAlpha(100);

        // Stored in a field because the listener uses it after onResolve returns.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.home_page_status));
        // Only the first row is read; any value in column 1 other than "yes" leaves the switch
        // off.
        c.moveToNext();
        if (c.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Registered after the initial setChecked so that loading the state does not trigger a
        // write.
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                dbku.setOption(activity.getString(R.string.home_page_status),"yes");
            } else {
                dbku.setOption(activity.getString(R.string.home_page_status),"no");
            }
        });
    }

    @Click(R.id.main_click)
    private void main_click() {
        // setChecked fires the listener when the state changes, so the toggle is saved without any
        // extra call here.
        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
    }
}
