/*
 * Shows the exit-confirmation setting as a switch row in a PlaceHolderView list. On bind it reads
 * the stored confirm_close option and reflects it in the switch. From then on it saves each change
 * as "yes" or "no", and a tap on the row toggles the switch, which triggers that same save.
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
public class confirm_close {
    Activity activity;
    sqlite_adapter dbku;
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;

    public confirm_close(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        // Kept in a field because the change listener below uses it for every later save.
        dbku = new sqlite_adapter(activity);
        title.setText(R.string.konfirmasi_keluar);
        sub_title.setText(R.string.konfrimasi_keluar_subtitle);

        Cursor d = dbku.tampil_option(activity.getString(R.string.confirm_close));
        d.moveToNext();

        // Column 1 of the option row is the value; only the exact string "yes" checks the switch.
        if (d.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        d.close();

        // Registered after the initial setChecked so restoring the state triggers no write.
        switchCompat.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked){
                        dbku.setOption(activity.getString(R.string.confirm_close), "yes");
                    }else {
                        dbku.setOption(activity.getString(R.string.confirm_close), "no");
                    }
                });
    }

    @Click(R.id.main)
    private void mainClick(){
        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
        }else {
            switchCompat.setChecked(true);
        }
    }
}
