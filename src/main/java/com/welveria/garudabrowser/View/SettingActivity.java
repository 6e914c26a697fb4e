/*
 * Builds the settings screen from four PlaceHolderView sections of setting items, and runs the
 * flow that makes this app the default browser or clears another app's default. The guideline
 * buttons record a step in the static state field, then leave for the system chooser or for the
 * current default browser's app-details screen. On return, onResume compares the resolved default
 * browser with this package and with "android" to show a result toast, advance or reset state, and
 * sync default_browser's switch. onPause syncs that switch with its listener removed. A home_page
 * change rebuilds every item through addItem.
 */
package com.welveria.garudabrowser.View;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welveria.garudabrowser.Adapter.Setting.adblock;
import com.welveria.garudabrowser.Adapter.Setting.confirm_close;
import com.welveria.garudabrowser.Adapter.Setting.default_browser;
import com.welveria.garudabrowser.Adapter.Setting.desktop_mode;
import com.welveria.garudabrowser.Adapter.Setting.dlman;
import com.welveria.garudabrowser.Adapter.Setting.home_page;
import com.welveria.garudabrowser.Adapter.Setting.language;
import com.welveria.garudabrowser.Adapter.Setting.location;
import com.welveria.garudabrowser.Adapter.Setting.night_mode;
import com.welveria.garudabrowser.Adapter.Setting.remember_last_page;
import com.welveria.garudabrowser.Adapter.Setting.search_engine;
import com.welveria.garudabrowser.Adapter.Setting.set_home_page;
import com.welveria.garudabrowser.Adapter.Setting.telegram;
import com.welveria.garudabrowser.Adapter.Setting.theme;
import com.welveria.garudabrowser.Adapter.Setting.trending_berita;
import com.welveria.garudabrowser.Adapter.Setting.trending_film;
import com.welveria.garudabrowser.Adapter.Setting.trending_youtube;
import com.welveria.garudabrowser.Adapter.Setting.whatsapp;
import com.welveria.garudabrowser.DummyActivity;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mindorks.placeholderview.PlaceHolderView;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, home_page.ChangeListener {

    /**
     * Public static, like the guideline views below, so other classes can reach them without an
     * activity reference; initView reassigns them on every create.
     */
    public static View mOverlay;
    PlaceHolderView setting;
    private ImageView mGuidelineSet;

    private AdView adView;

    private TextView mGuidelineSetAktifkan,
            mGuidelineSetBatal,
            mGuidelneClearAtur,
            mGuidelneClearBatal;

    private PlaceHolderView privasi;
    private PlaceHolderView tampilan;
    private PlaceHolderView lainnya;
    private String lang;

    public static LinearLayout mGuidelineSetImg;
    public static RelativeLayout mGuidlineClear;

    /**
     * Recomputed in onCreate, onPause and onResume, so they follow the current default after the
     * user comes back from system screens.
     */
    public static  String package_app;
    public static String package_default_browser;
    /**
     * Pending step of the default-browser flow. It is null when idle and "set" or "replace" after
     * onClick, and onResume also handles "remove". Being static, it survives while the process
     * lives, including across recreation of this activity.
     */
    public static String state;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //init
        initView();
        // Both package names are read before addItem builds the setting items.
        package_app = getApplicationContext().getPackageName();
        package_default_browser = getDefaultBrowser(getPackageManager());

        setupAds();
        render();
        addItem();
        lang = LanguageUtils.getBahasa(getResources());
        // Any language other than "en" gets the default guideline image.
        if (lang.equals("en")) {
            mGuidelineSet.setImageDrawable(getResources().getDrawable(R.drawable.guidline_set_en));
        } else {
            mGuidelineSet.setImageDrawable(getResources().getDrawable(R.drawable.guidline_set));
        }
    }

    private void setupAds(){
        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.myBannerAdView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static String getDefaultBrowser(PackageManager pm) {
        // With MATCH_DEFAULT_ONLY, resolveActivity gives the activity that would open an http link
        // without asking. When no default is set, it reports the system chooser in the "android"
        // package, which onResume treats as no default.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName;
    }

    public void render(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setting = findViewById(R.id.setting);
        // Nested scrolling is turned off on all four lists so that none of them scrolls on its
        // own.
        setting.setNestedScrollingEnabled(false);
        privasi = findViewById(R.id.privacy_setting);
        privasi.setNestedScrollingEnabled(false);
        tampilan = findViewById(R.id.apperance_setting);
        tampilan.setNestedScrollingEnabled(false);
        lainnya = findViewById(R.id.other_setting);
        lainnya.setNestedScrollingEnabled(false);
    }

    public void addItem(){
        // Clearing first lets onChange call this again without duplicating items; the order of the
        // addView calls is the order on screen.
        setting.removeAllViews();
        privasi.removeAllViews();
        tampilan.removeAllViews();
        lainnya.removeAllViews();

        setting.addView(new search_engine(this));
        setting.addView(new language(this));
        // This activity is also passed as the ChangeListener, so a home page change comes back
        // through onChange.
        setting.addView(new home_page(this,this));
        setting.addView(new set_home_page(this));
        setting.addView(new remember_last_page(this));
        setting.addView(new default_browser(this));
        setting.addView(new dlman(this));

        privasi.addView(new location(this));
        privasi.addView(new confirm_close(this));

        tampilan.addView(new theme(this));
        tampilan.addView(new night_mode(this));
        tampilan.addView(new adblock(this));
        tampilan.addView(new desktop_mode(this));
        tampilan.addView(new trending_youtube(this));
        tampilan.addView(new trending_berita(this));
        tampilan.addView(new trending_film(this));

        lainnya.addView(new whatsapp(this));
        lainnya.addView(new telegram(this));
    }

    private void initView() {
        mOverlay = findViewById(R.id.overlay);
        mGuidelineSetAktifkan = findViewById(R.id.guideline_set_aktifkan);
        mGuidelineSetAktifkan.setOnClickListener(this);
        mGuidelineSetImg = findViewById(R.id.guideline_set_img);
        mGuidelineSetBatal = findViewById(R.id.guideline_set_batal);
        mGuidelineSetBatal.setOnClickListener(this);
        mGuidelneClearAtur = findViewById(R.id.guidelne_clear_atur);
        mGuidelneClearAtur.setOnClickListener(this);
        mGuidelneClearBatal = findViewById(R.id.guidelne_clear_batal);
        mGuidelneClearBatal.setOnClickListener(this);
        mGuidlineClear = findViewById(R.id.guidline_clear);
        mGuidelineSet = findViewById(R.id.guideline_set);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fades out the set guideline, records "set", then asks the system to open an http
            // URL. With no default chosen, this brings up the app chooser, and onResume checks the
            // outcome.
            case R.id.guideline_set_aktifkan:
                mGuidelineSetImg.animate().alpha(0f).start();
                mOverlay.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mOverlay.setVisibility(View.GONE);
                        mGuidelineSetImg.setVisibility(View.GONE);
                    }
                }).start();
                state = "set";
                // API 23 and up start the view intent directly; older versions go through
                // showChooser.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                    browserIntent.putExtra("exit", true);
                    startActivity(browserIntent);
                } else {
                    showChooser();
                }
                break;
            case R.id.guideline_set_batal:
                mOverlay.animate().alpha(0f).start();
                mGuidelineSetImg.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mOverlay.setVisibility(View.GONE);
                        mGuidelineSetImg.setVisibility(View.GONE);
                    }
                }).start();
                break;
            // Records "replace" and opens the system app-details screen of the current default
            // browser, where its defaults can be cleared; onResume continues the flow afterwards.
            case R.id.guidelne_clear_atur:
                mGuidlineClear.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mGuidlineClear.setVisibility(View.GONE);
                    }
                }).start();
                state = "replace";
                Intent intent = new Intent();
                final String SCHEME = "package";
                /*
                 * Application pkg name. Should be same as the one which is currently defined as default browser
                 */
                String default_browser_name = package_default_browser;
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts(SCHEME, default_browser_name, null);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.guidelne_clear_batal:
                mGuidlineClear.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mGuidlineClear.setVisibility(View.GONE);
                    }
                }).start();
                break;
        }
    }
    @Override
    protected void onPause() {
        // The listener is removed before setChecked so that the programmatic change does not run
        // it as a user toggle; onResume reattaches it.
        if (default_browser.switchCompat != null) {
            //set onchageListener to null
            default_browser.switchCompat.setOnCheckedChangeListener(null);
            SettingActivity.package_app = getApplicationContext().getPackageName();
            SettingActivity.package_default_browser = getDefaultBrowser(getPackageManager());
            // The switch is on exactly when this app's package is the resolved default.
            if (SettingActivity.package_app.equals(SettingActivity.package_default_browser)) {
                default_browser.switchCompat.setChecked(true);
            } else {
                default_browser.switchCompat.setChecked(false);
            }
        }
        super.onPause();
    }

    public void showChooser() {
        PackageManager pm = getPackageManager();
        ComponentName cm = new ComponentName(this, DummyActivity.class);
        // DummyActivity is enabled only around runDefaultApp's startActivity call and disabled
        // right after. DONT_KILL_APP keeps the component change from stopping the running app.
        pm.setComponentEnabledSetting(cm, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        runDefaultApp();
        pm.setComponentEnabledSetting(cm, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void runDefaultApp() {
        Intent selector = new Intent(Intent.ACTION_VIEW);
        selector.putExtra("exit", true);
        selector.setData(Uri.parse("http://"));
        startActivity(selector);
    }

    @Override
    protected void onResume() {
        SettingActivity.package_app = getApplicationContext().getPackageName();
        SettingActivity.package_default_browser = getDefaultBrowser(getPackageManager());
        // With no pending step, this reattachment is the only work done.
        if (SettingActivity.state == null) {
            if (default_browser.switchCompat != null) {
                default_browser.SetListenerCB(this);
            }
        }
        // No default is set. A pending "set" failed. A pending "replace" means the old default was
        // cleared, so state becomes "set" and the chooser opens again, and that second round ends
        // in one of the branches below. A pending "remove" succeeded.
        if (SettingActivity.package_default_browser.equals("android")) {
            if (SettingActivity.state != null) {
                if (SettingActivity.state.equals("set")) {
                    Toast.makeText(this, getResources().getString(R.string.gagal_atur_default_browser), Toast.LENGTH_SHORT).show();
                    SettingActivity.state = null;
                } else if (SettingActivity.state.equals("replace")) {
                    SettingActivity.state = "set";
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                        browserIntent.putExtra("exit", true);
                        startActivity(browserIntent);
                    } else {
                        showChooser();
                    }
                } else if (SettingActivity.state.equals("remove")) {
                    default_browser.switchCompat.setChecked(false);
                    Toast.makeText(this, getResources().getString(R.string.berhasil_hapus_default_browser), Toast.LENGTH_SHORT).show();
                    SettingActivity.state = null;
                }

                if (default_browser.switchCompat != null) {
                    default_browser.SetListenerCB(this);
                }
            }
        } else {
            // This app is the default: "set" succeeded and "remove" failed, and the switch is
            // forced on either way.
            if (SettingActivity.package_app.equals(SettingActivity.package_default_browser)) {
                if (SettingActivity.state != null) {
                    if (SettingActivity.state.equals("set")) {
                        Toast.makeText(this, getResources().getString(R.string.berhasil_atur_default_browser), Toast.LENGTH_SHORT).show();
                        SettingActivity.state = null;
                    } else if (SettingActivity.state.equals("remove")) {
                        Toast.makeText(this, getResources().getString(R.string.gagal_hapus_default_browser), Toast.LENGTH_SHORT).show();
                        SettingActivity.state = null;
                    }
                    default_browser.switchCompat.setChecked(true);
                    if (default_browser.switchCompat != null) {
                        default_browser.SetListenerCB(this);
                    }
                }
            } else {
                // Another app is still the default: "set" and "replace" failed, "remove"
                // succeeded, and the switch is turned off.
                if (SettingActivity.state != null) {
                    if (SettingActivity.state.equals("set")) {
                        Toast.makeText(this, getResources().getString(R.string.gagal_atur_default_browser), Toast.LENGTH_SHORT).show();
                        SettingActivity.state = null;
                    } else if (SettingActivity.state.equals("replace")) {
                        Toast.makeText(this, getResources().getString(R.string.gagal_bersihkan_default_browser), Toast.LENGTH_SHORT).show();
                        SettingActivity.state = null;
                    } else if (SettingActivity.state.equals("remove")) {
                        Toast.makeText(this, getResources().getString(R.string.berhasil_hapus_default_browser), Toast.LENGTH_SHORT).show();
                        SettingActivity.state = null;
                    }
                    default_browser.switchCompat.setChecked(false);
                    if (default_browser.switchCompat != null) {
                        default_browser.SetListenerCB(this);
                    }
                }
            }
        }

        super.onResume();
    }

    @Override
    public void onChange() {
        addItem();
    }
}
