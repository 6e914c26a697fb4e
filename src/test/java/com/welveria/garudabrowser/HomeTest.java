/*
 * Robolectric tests of the home tab in MainActivity: speed-dial tiles, the search box with its
 * suggestions and search engine, the stored theme colour, back-press handling, the rate dialog
 * timer and the shortcuts to other screens. Host.main and Host.restart supply the activity, and a
 * restart checks that changes were stored rather than only shown. loaded() idles the main looper
 * before reading the WebView's last url, since loads are posted.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Fragment.web_fragment;
import com.welveria.garudabrowser.View.Download;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.tentang;

import in.arunkumarsampath.suggestions.RxSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The home view belongs to the active tab's fragment, so its widgets are looked up there
     * rather than in the activity.
     */
    static View home(MainActivity main, int id) {
        return main.activeTab.getView().findViewById(id);
    }

    /**
     * Only tiles that RecyclerView has laid out are searched; a title with no visible tile gives
     * null.
     */
    static View tile(MainActivity main, String title) {
        RecyclerView grid = (RecyclerView) home(main, R.id.main_icon);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.title);
            if (text.getText().toString().equals(title)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    static String loaded(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(((web_fragment) main.activeTab).webView).getLastLoadedUrl();
    }

    @Test
    public void speedDialsOpenAddAndDelete() {
        MainActivity main = Host.main();
        RecyclerView grid = (RecyclerView) home(main, R.id.main_icon);
        // A fresh home has eight tiles, the "Tambahkan" add tile among them.
        assertEquals(8, grid.getAdapter().getItemCount());

        // Tapping "Tambahkan" opens a dialog; entering "example.com" and pressing its button adds
        // a ninth tile once the posted work runs.
        tile(main, "Tambahkan").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.link)).setText("example.com");
        dialog.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getAdapter().getItemCount());

        // Deleting is reached by long-pressing a tile and choosing hapus from its popup menu,
        // which brings the count back to eight.
        tile(main, "twitter.com").performLongClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.hapus));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, grid.getAdapter().getItemCount());

        MainActivity again = Host.restart(new Intent());
        assertNull(tile(again, "twitter.com"));
        assertNotNull(tile(again, "example.com"));
        tile(again, "facebook.com").performClick();
        assertEquals("http://facebook.com", loaded(again));
    }

    @Test
    public void searchBoxOpensTheTextSuggestsAndTheEngineCanBeChanged() throws Exception {
        MainActivity main = Host.main();
        AutoCompleteTextView search = (AutoCompleteTextView) home(main, R.id.s);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // Enter on an empty search box opens no tab.
        search.dispatchKeyEvent(enter);
        assertEquals(0, main.tabModels.size());

        HttpServer server = Host.serve(Collections.singletonMap("/complete", "[\"kuc\",[\"kucing\",\"kucing lucu\"]]"));
        // Suggestions are fetched from the local server, whose answer is a query followed by its
        // list of suggestions.
        RxSuggestions.SUGGEST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/complete?q=";
        // The box filters what was fetched for the text before, so suggestions show as the user
        // types on.
        search.setText("kuc");
        Host.waitFor(() -> {
            // Switching between "kuc" and "kuci" makes the box filter again on each pass, until
            // the fetched suggestions show.
            search.setText(search.getText().length() == 3 ? "kuci" : "kuc");
            return search.getAdapter().getCount() >= 2;
        });
        assertEquals("kucing", search.getAdapter().getItem(0));
        assertEquals("kucing lucu", search.getAdapter().getItem(1));
        // Each fetch replaces the last one's suggestions, so filtering again shows each word once.
        for (String text : new String[]{"kucin", "kucing"}) {
            // Each pass waits for a new request to reach the server and then at least 300 ms more,
            // so every answer has arrived before the count is read.
            int asked = Host.requests.get();
            search.setText(text);
            long settled = System.currentTimeMillis() + 300;
            Host.waitFor(() -> Host.requests.get() > asked && System.currentTimeMillis() > settled);
        }
        assertEquals(2, search.getAdapter().getCount());
        server.stop(0);
        // With the service gone, typing on does not crash: the host's crash handler stays unused.
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler device = thread.getUncaughtExceptionHandler();
        Throwable[] crash = {null};
        thread.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        search.setText("kucing l");
        long settled = System.currentTimeMillis() + 300;
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        thread.setUncaughtExceptionHandler(device);
        assertNull(crash[0]);

        home(main, R.id.search_engine).performClick();
        // Choosing Bing stores its prefix under search_engine in MyPrefs and sets the engine icon
        // to the Bing drawable.
        ShadowDialog.getLatestDialog().findViewById(R.id.bing).performClick();
        assertEquals("https://www.bing.com/search?q=", main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("search_engine", null));
        ImageView icon = (ImageView) home(main, R.id.search_engine);
        assertEquals(R.drawable.bing, shadowOf(icon.getDrawable()).getCreatedFromResId());

        search.setText("kucing lucu");
        assertTrue(search.dispatchKeyEvent(enter));
        // The search text is URI-encoded after the prefix, so its space becomes %20.
        assertEquals("https://www.bing.com/search?q=kucing%20lucu", loaded(main));
    }

    @Test
    public void storedThemeColoursTheAppBar() {
        MainActivity main = Host.main();
        // The colour is stored in the option table; only the restarted activity reads it and
        // paints the app bar.
        new sqlite_adapter(main).setOption(main.getString(R.string.color), "#2ecc71");
        MainActivity again = Host.restart(new Intent());
        assertEquals(Color.parseColor("#2ecc71"), ((ColorDrawable) home(again, R.id.appbar).getBackground()).getColor());
    }

    @Test
    public void backOnHomeExitsOrAsksForASecondPress() {
        MainActivity main = Host.main();
        // With confirm_close not set to "yes", one back press on the home tab finishes the
        // activity; with "yes", the first press only asks and the second finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        new sqlite_adapter(main).setOption(main.getString(R.string.confirm_close), "yes");
        MainActivity again = Host.restart(new Intent());
        again.onBackPressed();
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateDialogComesAfterAMinuteUntilRated() throws Exception {
        MainActivity main = Host.main();
        // MainActivity keeps the rate timer in a private field named task, read here by
        // reflection.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("task");
        field.setAccessible(true);
        TimerTask task = (TimerTask) field.get(main);
        // The task is due about one minute after start, with five seconds of slack.
        assertEquals(60000, task.scheduledExecutionTime() - System.currentTimeMillis(), 5000);

        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing "later" closes the dialog and leaves rate_key false, so the dialog can come
        // again.
        later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());
        assertFalse(main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean(main.getString(R.string.rate_key), false));

        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean(main.getString(R.string.rate_key), false));
        // Rating stores rate_key as true and opens the market page for the app's package, after
        // which a restarted activity schedules no task.
        assertEquals("market://details?id=com.welveria.garudabrowser", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(field.get(Host.restart(new Intent())));
    }

    @Test
    public void shortcutsAndTheDrawerOpenTheirScreens() {
        MainActivity main = Host.main();
        home(main, R.id.riwayat).performClick();
        assertEquals("riwayat", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("status"));
        home(main, R.id.download).performClick();
        assertEquals(Download.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView drawer = main.findViewById(R.id.left_navigation);
        // The seventh drawer item opens the about screen, whose version text is then checked.
        drawer.getChildAt(6).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(tentang.class.getName(), about.getComponent().getClassName());
        tentang screen = Robolectric.buildActivity(tentang.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.versi)).getText().toString());
    }
}
