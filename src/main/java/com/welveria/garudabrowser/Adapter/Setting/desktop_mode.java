/*
 * Backs the desktop-mode switch in the settings list. When the row is bound, it reads the stored
 * desktop option and sets the switch. Every later toggle is saved as "yes" or "no", and tapping
 * the row toggles the switch, which reaches the same save.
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
public class desktop_mode {
    private sqlite_adapter dbku;
    Activity activity;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;

    public desktop_mode(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        title.setText(R.string.desktop_mode);
        sub_title.setVisibility(android.view.View.GONE);
        icon.setImageResource(R.drawable.ic_desktop_mode);

        // Kept as a field because the listener uses it after onResolve returns.
        dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.desktop));
        c.moveToNext();
        // The option row must exist; column 1 is its value, and only "yes" counts as on.
        if (c.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        c.close();

        // Set after the initial state is applied, so restoring it causes no write.
        switchCompat.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked){
                        dbku.setOption(activity.getString(R.string.desktop), "yes");
                    }else {
                        dbku.setOption(activity.getString(R.string.desktop), "no");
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
