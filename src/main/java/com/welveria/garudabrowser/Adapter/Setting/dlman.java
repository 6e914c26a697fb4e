/*
 * Offers an external download-manager app as a setting. The stored dlman option sets the switch on
 * bind. Switching on first checks that the package named by DOWNLOAD_MANAGER is installed, opens
 * its store page if not, and saves "yes" only when the package is present. Switching off saves
 * "no".
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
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
public class dlman {
    @View(R.id.icon)
    ImageView icon;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.switchbox)
    SwitchCompat switchCompat;
    /**
     * Public and mutable; both the install check and the store link read its current value.
     */
    public static String DOWNLOAD_MANAGER = "com.dv.adm";
    private Context ctx = null;
    private Activity activity;

    public dlman(Activity activity) {
        this.activity= activity;
        this.ctx = activity;
    }

    @Resolve
    private void onResolved(){
        // Local, but captured by the listener, so the same adapter handles every later save.
        final sqlite_adapter dbku = new sqlite_adapter(activity);
        Cursor c = dbku.tampil_option(activity.getString(R.string.dlman));
        c.moveToNext();
        if (c.getString(1).equals("yes")){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        c.close();

        title.setText(R.string.pengelola_unduhan);
        sub_title.setText(R.string.pengelola_unduhan_subtitle);
        icon.setImageResource(R.drawable.download_icon);

        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked){
                // If the package is missing, the store page opens. The second check runs straight
                // after, so the option stays unsaved and the switch turns back off until the
                // package is present.
                if (!ck_dlman()){
                    install_dlman();
                }
                if (ck_dlman()){
                    dbku.setOption(activity.getString(R.string.dlman), "yes");
                }else {
                    // Unchecking here calls this listener again with isChecked false, which saves
                    // "no".
                    switchCompat.setChecked(false);
                }
            }
            else {
                dbku.setOption(activity.getString(R.string.dlman), "no");
            }
        });
    }

    @Click(R.id.main)
    private void main_click(){
        // A tap flips the switch and so goes through the install check in the listener.
        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
        }else {
            switchCompat.setChecked(true);
        }
    }


    /**
     * Returns true unless the package manager throws NameNotFoundException for the package,
     * meaning it is not installed.
     */
    private boolean ck_dlman(){
        boolean found = true;
        try {
            ctx.getPackageManager().getApplicationInfo(DOWNLOAD_MANAGER, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    private void install_dlman(){
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + DOWNLOAD_MANAGER));
        activity.startActivity(i);
    }

}
