/*
 * Toggles night mode and restyles its own row to match. On bind, the stored night_mode option sets
 * the switch, the row and icon backgrounds, the subtitle and the icon. Switching it saves the new
 * value, then finishes the current activity and starts MainActivity fresh.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_2)
public class night_mode {
    @View(R.id.linearLayout)
    LinearLayout linearLayout;

    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;
    Activity activity;

    public night_mode(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve() {
        final sqlite_adapter dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.night_mode));
        c.moveToNext();
        if (c.getString(1).equals("yes")) {
            switchCompat.setChecked(true);
            // Night mode uses colorPrimaryDark for both the row and the icon backgrounds; day mode
            // uses white.
            linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            icon.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            switchCompat.setChecked(false);
            linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            icon.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        c.close();

        title.setText(R.string.mode_malam);
        // Reads the switch just set above, so the subtitle and icon follow the stored value.
        if (switchCompat.isChecked()) {
            sub_title.setText(R.string.mode_malam_aktif);
            icon.setImageResource(R.drawable.nightmode);
        } else {
            sub_title.setText(R.string.mode_malam_non_aktif);
            icon.setImageResource(R.drawable.sunmode);
        }

        // Attached after the initial state, so restoring it does not save, finish or restart
        // anything.
        switchCompat.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked) {
                        sub_title.setText(R.string.mode_malam_aktif);
                        icon.setImageResource(R.drawable.nightmode);
                        dbku.setOption(activity.getString(R.string.night_mode), "yes");
                        // The value is already saved when the activity finishes; the new
                        // MainActivity is started from the finishing activity, which still serves
                        // as the Context for the Intent.
                        activity.finish();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // Only the subtitle and icon change in place; the row backgrounds keep
                        // their bind-time colours until the screen is rebuilt.
                        sub_title.setText(R.string.mode_malam_non_aktif);
                        dbku.setOption(activity.getString(R.string.night_mode), "no");
                        icon.setImageResource(R.drawable.sunmode);
                        activity.finish();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                });
    }

    @Click(R.id.main)
    private void main_click(){
        // Each tap flips the switch and therefore restarts into MainActivity through the listener.
        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
        }else {
            switchCompat.setChecked(true);
        }


    }
}
