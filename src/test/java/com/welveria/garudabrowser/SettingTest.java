/*
 * Tests of SettingActivity's rows against the options it stores through sqlite_adapter and
 * SharedPreferences. Each test runs Host.main first so the first-run data exists, then builds a
 * screen with settings(). row() finds a row by its shown title, tap() clicks it and option() reads
 * the stored value back. The package manager shadow stands for the apps on a device, and toasts
 * are read through ShadowToast.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    static SettingActivity settings() {
        // Idling the main looper after setup lets work posted during creation run before rows are
        // searched.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The row of a settings list whose title is the given text. */
    static View row(SettingActivity screen, String title) {
        // The four lists are searched in this order and the first row whose title matches is
        // returned. If no row has the title, an AssertionError names it.
        for (int list : new int[]{R.id.setting, R.id.privacy_setting, R.id.apperance_setting, R.id.other_setting}) {
            RecyclerView rows = screen.findViewById(list);
            rows.measure(0, 0);
            // The 2000-pixel height lets every row of a list bind, so none is missed by the title
            // search.
            rows.layout(0, 0, 480, 2000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                    return rows.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a row where a user would: on whichever of its two ids the row listens. */
    static void tap(View row) {
        View outer = row.findViewById(R.id.main);
        (outer != null && outer.hasOnClickListeners() ? outer : row.findViewById(R.id.main_click)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String option(Context context, int key) {
        // Column 1 of the first row holds the value of the option named by the string resource. An
        // option with no row leaves the cursor empty, and getString then fails.
        Cursor c = new sqlite_adapter(context).tampil_option(context.getString(key));
        c.moveToNext();
        return c.getString(1);
    }

    @Test
    public void everySwitchWritesItsOptionBothWays() {
        MainActivity main = Host.main();
        SettingActivity screen = settings();
        assertTrue(screen.findViewById(R.id.myBannerAdView) instanceof AdView);
        // In each pair, [0] is the row title's string resource and [1] is the key of the option
        // that row writes.
        int[][] switches = {{R.string.adblock, R.string.adblock}, {R.string.konfirmasi_keluar, R.string.confirm_close},
                {R.string.desktop_mode, R.string.desktop}, {R.string.lokasi, R.string.location},
                {R.string.remember_last_page_title, R.string.remember_last_page}, {R.string.home_page_title, R.string.home_page_status},
                {R.string.trending_youtube_main, R.string.trending_youtube}, {R.string.trending_berita_main, R.string.trending_berita},
                {R.string.trending_film_main, R.string.trending_film}};
        for (int[] s : switches) {
            String before = option(main, s[1]);
            View row = row(screen, main.getString(s[0]));
            // A switch shows checked only when its stored value is "yes".
            assertEquals(before.equals("yes"), ((SwitchCompat) row.findViewById(R.id.switchbox)).isChecked());
            tap(row);
            // The row title is the failure message, so a broken row names itself. The first tap
            // flips the value, for example "no" to "yes", and the second tap restores it, so the
            // loop leaves every option as it found it.
            assertEquals(main.getString(s[0]), before.equals("yes") ? "no" : "yes", option(main, s[1]));
            tap(row);
            assertEquals(before, option(main, s[1]));
        }
    }

    @Test
    public void searchEngineLanguageColourAndHomePageDialogs() {
        MainActivity main = Host.main();
        SettingActivity screen = settings();
        tap(row(screen, "Search engine"));
        ShadowDialog.getLatestDialog().findViewById(R.id.yahoo).performClick();
        // The search engine choice is stored in the "MyPrefs" SharedPreferences under
        // search_engine, not in the database.
        assertEquals("https://id.search.yahoo.com/search?p=", main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("search_engine", null));

        tap(row(screen, "Theme colour"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pink).performClick();
        assertEquals("#E31F62", option(main, R.string.color));

        tap(row(screen, "Home page URL"));
        // While the home_page_status option is not "yes", the Home page URL row only shows a
        // toast.
        assertEquals("Turn on Home page first", ShadowToast.getTextOfLatestToast());
        new sqlite_adapter(main).setOption(main.getString(R.string.home_page_status), "yes");
        // The first text is not an address and the second is. The check below shows that only the
        // second is stored and shown as the row's subtitle.
        for (String typed : new String[]{"bukan alamat", "https://example.com/"}) {
            tap(row(screen, "Home page URL"));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's EditText is the first child of the appcompat custom frame.
            EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
            input.setText(typed);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://example.com/", option(main, R.string.homepage_page));
        assertEquals("https://example.com/", ((TextView) row(screen, "Home page URL").findViewById(R.id.sub_title)).getText().toString());

        tap(row(screen, "Language"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("Riwayat", screen.getString(R.string.riwayat));
        Cursor bahasa = new sqlite_adapter(main).tampil_bahasa();
        bahasa.moveToNext();
        assertEquals(1, bahasa.getInt(0));
    }

    @Test
    public void externalDownloadManagerAndGroupLinksNeedTheirApps() {
        MainActivity main = Host.main();
        SettingActivity screen = settings();
        // The host answers as a device with a store app: an app that is missing can't be started.
        shadowOf(main.getApplication()).checkActivities(true);
        for (String app : new String[]{"com.dv.adm", "com.whatsapp"}) {
            // Both apps' store pages resolve to the store package, so the rows can fall back to
            // them.
            resolve(main, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)), "com.android.vending");
        }
        // With the download manager not installed, its row opens its store page and leaves dlman
        // at "no". The messaging group row shows a toast and opens its store page too.
        tap(row(screen, "External download manager"));
        assertEquals("market://details?id=com.dv.adm", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("no", option(main, R.string.dlman));
        tap(row(screen, "WhatsApp group"));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", shadowOf(screen).getNextStartedActivity().getDataString());

        PackageInfo adm = new PackageInfo();
        adm.packageName = "com.dv.adm";
        adm.applicationInfo = new android.content.pm.ApplicationInfo();
        adm.applicationInfo.packageName = "com.dv.adm";
        // Once a package with that name is installed, the same row stores "yes" for dlman.
        shadowOf(main.getPackageManager()).installPackage(adm);
        tap(row(screen, "External download manager"));
        assertEquals("yes", option(main, R.string.dlman));

        // The group link resolves only for an intent aimed at that package.
        resolve(main, new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group")).setPackage("org.telegram.messenger"), "org.telegram.messenger");
        // Earlier intents are cleared, so the next one read is the group link.
        shadowOf(screen).clearNextStartedActivities();
        tap(row(screen, "Telegram group"));
        Intent telegram = shadowOf(screen).getNextStartedActivity();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertEquals("https://t.me/example_group", telegram.getDataString());
    }

    static void resolve(Context context, Intent intent, String app) {
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, browser(app));
    }

    /**
     * The activity name is the package plus ".Main", for example "android.Main" for package
     * "android".
     */
    static ResolveInfo browser(String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".Main";
        return info;
    }

    @Test
    public void defaultBrowserRowFollowsTheHostsAnswer() {
        Host.main();
        SettingActivity own = settings();
        // Before any http resolver is registered, the row reads as checked.
        assertTrue(((SwitchCompat) row(own, "Default browser").findViewById(R.id.switchbox)).isChecked());

        shadowOf(own.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser("android"));
        SettingActivity none = settings();
        SwitchCompat toggle = row(none, "Default browser").findViewById(R.id.switchbox);
        assertFalse(toggle.isChecked());
        toggle.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.guideline_set_img).getVisibility());
        none.findViewById(R.id.guideline_set_aktifkan).performClick();
        Intent asked = shadowOf(none).getNextStartedActivity();
        assertEquals("http://", asked.getDataString());
        assertEquals("set", SettingActivity.state);
        // state is static, so it is reset here or it would outlive this test.
        SettingActivity.state = null;
    }

    @Test
    public void nightModeRowRestartsMainInTheDarkColoursAndBack() {
        MainActivity main = Host.main();
        SettingActivity screen = settings();
        tap(row(screen, "Night mode"));
        // A tap stores "yes" for night_mode, finishes the screen and starts MainActivity again.
        assertEquals("yes", option(main, R.string.night_mode));
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The dark color is read before the restart, so it comes from resources that do not depend
        // on the new main.
        int dark = main.getResources().getColor(R.color.colorPrimaryDark);
        MainActivity night = Host.restart(restart);
        // The drawer and the home's main view both take colorPrimaryDark in night mode.
        assertEquals(dark, ((ColorDrawable) night.left_navigation_view.getBackground()).getColor());
        assertEquals(dark, ((ColorDrawable) HomeTest.home(night, R.id.main).getBackground()).getColor());

        SettingActivity again = settings();
        // A second tap on a fresh screen stores "no", and the restarted main's drawer is back to
        // white.
        tap(row(again, "Night mode"));
        assertEquals("no", option(main, R.string.night_mode));
        MainActivity day = Host.restart(shadowOf(again).getNextStartedActivity());
        assertEquals(main.getResources().getColor(R.color.white), ((ColorDrawable) day.left_navigation_view.getBackground()).getColor());
    }
}
