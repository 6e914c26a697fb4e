/*
 * Renders the ad-blocking row of a settings list as a PlaceHolderView item. When it is bound, it
 * loads the stored adblock option into a switch, and each later change of the switch is written
 * back as "yes" or "no". Tapping anywhere on the row flips the switch, which goes through the same
 * listener.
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
public class adblock {
    Activity activity;
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;

    public adblock(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        final sqlite_adapter dbku = new sqlite_adapter(activity);
        // Assumes the option row exists; column 1 holds its stored value, and anything other than
        // the exact string "yes" counts as off.
        Cursor c = dbku.tampil_option(activity.getString(R.string.adblock));
        c.moveToNext();
        if (c.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        c.close();
        title.setText(R.string.adblock);
        sub_title.setVisibility(android.view.View.GONE);
        icon.setImageResource(R.drawable.ic_addblock);

        // Attached only after the stored value is applied, so loading the initial state does not
        // write it back to the database.
        switchCompat.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked){
                        dbku.setOption(activity.getString(R.string.adblock), "yes");
                    }else {
                        dbku.setOption(activity.getString(R.string.adblock), "no");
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
