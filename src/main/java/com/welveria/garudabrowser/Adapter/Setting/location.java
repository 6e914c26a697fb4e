/*
 * Controls the stored location option from a switch row. On bind the option sets the switch, and
 * each toggle after that is written back as "yes" or "no". A tap anywhere on the row flips the
 * switch and so reaches the same write.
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
public class location {
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;
    Activity activity;

    public location(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        // Local, but captured by the listener, so it stays in use for every later save.
        final sqlite_adapter dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.location));
        c.moveToNext();
        // Column 1 of the option row holds the value; the row must exist, and only "yes" turns the
        // switch on.
        if (c.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        c.close();
        title.setText(R.string.lokasi);
        sub_title.setText(R.string.lokasi_subtitle);
        icon.setImageResource(R.drawable.location);
        // Registered after the initial state is set, so loading does not write the value back.
        switchCompat.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked){
                        dbku.setOption(activity.getString(R.string.location), "yes");
                    }else {
                        dbku.setOption(activity.getString(R.string.location), "no");
                    }
                });
    }

    @Click(R.id.main)
    private void main_click(){
        if (switchCompat.isChecked()){

            switchCompat.setChecked(false);
        }else {
            switchCompat.setChecked(true);
        }
    }
}
