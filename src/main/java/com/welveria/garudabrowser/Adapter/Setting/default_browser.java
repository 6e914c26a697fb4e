/*
 * Shows whether this app is the device's default browser and drives the flow to change that. The
 * bound switch sits in a static field, so the static SetListenerCB acts on whichever view was
 * bound last. Turning the switch on re-reads the current default and fades in guidance views owned
 * by SettingActivity. Turning it off sends the user to system app settings or clears preferred
 * activities, depending on API level.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.SettingActivity;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_2)
public class default_browser {
    sqlite_adapter dbku;
    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;
    Activity activity;
    @View(R.id.switchbox)
    public static SwitchCompat switchCompat;
    public default_browser(Activity activity) {
        this.activity = activity;
    }

    @Resolve
    private void onResolve(){
        title.setText(R.string.default_browser);
        sub_title.setText(R.string.default_browser_subtitle);
        icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.grid_world));
        icon.setAlpha(0.50f);
        // Only checks the switch when the package names already stored on SettingActivity match;
        // nothing here unchecks it, so otherwise the view keeps whatever state it had.
        if (SettingActivity.package_app.equals(SettingActivity.package_default_browser)){
            switchCompat.setChecked(true);
        }
        SetListenerCB(activity);
    }


    /**
     * Public and static so it can be attached with any Activity; switchCompat must already be
     * bound when it is called.
     */
    public static void SetListenerCB(Activity act){
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // Both package names are re-read here, so the comparison uses the current
                    // default rather than the value stored at bind time.
                    SettingActivity.package_app = act.getApplicationContext().getPackageName();
                    SettingActivity.package_default_browser =  SettingActivity.getDefaultBrowser(act.getPackageManager());
                    if (SettingActivity.package_app.equals(SettingActivity.package_default_browser)){
                        switchCompat.setChecked(true);
                    }
                    else {
                        // Unchecking here calls this listener again with b false, which runs the
                        // branch below that leaves the default.
                        switchCompat.setChecked(false);
                    }
                    // A default of "android" shows the overlay with the set-as-default guideline
                    // image: the overlay fades from alpha 0 to 0.7 and the image from 0 to 1.
                    if (SettingActivity.package_default_browser.equals("android")){
                        SettingActivity.mOverlay.setVisibility(android.view.View.VISIBLE);
                        SettingActivity.mGuidelineSetImg.setVisibility(android.view.View.VISIBLE);
                        SettingActivity.mOverlay.setAlpha(0f);
                        SettingActivity.mGuidelineSetImg.setAlpha(0f);
                        SettingActivity.mOverlay.animate().alpha(0.7f).start();
                        SettingActivity.mGuidelineSetImg.animate().alpha(1f).start();
                    }
                    else {
                        // API 23 and up, above LOLLIPOP_MR1, show the clear guideline. API 22 and
                        // below take the overlay path.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                            SettingActivity.mGuidlineClear.setVisibility(android.view.View.VISIBLE);
                            SettingActivity.mGuidlineClear.setAlpha(0f);
                            SettingActivity.mGuidlineClear.animate().alpha(1f).start();

                        }
                        else {
                            SettingActivity.mOverlay.setVisibility(android.view.View.VISIBLE);
                            SettingActivity.mGuidelineSetImg.setVisibility(android.view.View.VISIBLE);
                            SettingActivity.mOverlay.setAlpha(0f);
                            SettingActivity.mGuidelineSetImg.setAlpha(0f);
                            SettingActivity.mOverlay.animate().alpha(0.7f).start();
                            SettingActivity.mGuidelineSetImg.animate().alpha(1f).start();
                        }

                    }
                }
                else {
                    // On API 23 and up, state is set to "remove" and the system details page of
                    // the current default browser package is opened; on API 22 and below the app's
                    // own preferred activities are cleared directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SettingActivity.state = "remove";
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", SettingActivity.package_default_browser, null);
                        intent.setData(uri);
                        act.startActivity(intent);
                    }else {
                        act.getPackageManager()
                                .clearPackagePreferredActivities(act.getApplicationContext().getPackageName());
                    }
                }
            }
        });
    }

    @Click(R.id.main)
    private void mainClick(){
        // Flipping the switch runs the listener above, so a tap follows the same path as dragging
        // it.
        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
        }else {
            switchCompat.setChecked(true);
        }
    }


}
