/*
 * Tests of the Riwayat list screen reached from MainActivity's drawer. history() seeds rows
 * through sqlite_adapter, clicks the drawer entry and builds Riwayat from the intent MainActivity
 * started for a result. That intent is kept in opened, so a test can hand Riwayat's result back to
 * main or rebuild the screen from the same intent to see what was stored. list() lays the
 * RecyclerView out at a fixed size so its rows exist as children before they are read or clicked.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Fragment.web_fragment;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Riwayat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class RiwayatTest {

    /**
     * Both fields are set by history(), so every test calls it first.
     */
    MainActivity main;
    ShadowActivity.IntentForResult opened;

    /** Three history rows and a bookmark, then the drawer's history entry. */
    Riwayat history() {
        main = Host.main();
        sqlite_adapter db = new sqlite_adapter(main);
        // Two of the three titles contain "Kucing", which the filter check relies on. All rows
        // share one date.
        for (String[] row : new String[][]{{"https://a.test/", "Kucing"}, {"https://b.test/", "Anjing"}, {"https://c.test/", "Kucing lucu"}}) {
            db.tambah_riwayat(row[0], row[1], "2026-12-17", "riwayat");
            WebTabTest.idle();
        }
        // The bookmark row has the other kind, so it must stay out of this list and survive
        // delete-all.
        db.tambah_riwayat("https://d.test/", "Buku", "2026-12-17", "bookmark");
        WebTabTest.idle();
        ((RecyclerView) main.findViewById(R.id.left_navigation)).getChildAt(1).performClick();
        opened = shadowOf(main).getNextStartedActivityForResult();
        Riwayat riwayat = Robolectric.buildActivity(Riwayat.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return riwayat;
    }

    static RecyclerView list(Riwayat riwayat) {
        RecyclerView list = riwayat.findViewById(R.id.riwayat);
        // Measuring and laying out again makes the RecyclerView bind rows for its current data.
        // Without this, getChildAt can return null after the data changes.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String title(RecyclerView list, int row) {
        // row is a child index, so only rows bound inside the laid-out bounds can be read.
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsNewestFirstFiltersAndOpensARowInANewTab() {
        Riwayat riwayat = history();
        assertEquals("History", ((Toolbar) riwayat.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(riwayat.findViewById(R.id.myBannerAdView) instanceof AdView);
        RecyclerView list = list(riwayat);
        // Only the three riwayat rows are listed, and the last one inserted comes first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Kucing lucu", title(list, 0));

        Toolbar toolbar = riwayat.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.cari).getActionView()).setQuery("kucing", false);
        list = list(riwayat);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Kucing", title(list, 1));

        list.getChildAt(1).performClick();
        assertTrue(riwayat.isFinishing());
        // receiveResult hands Riwayat's result code and intent to main as the framework would.
        // Main then loads the clicked row's URL in its active tab.
        shadowOf(main).receiveResult(opened.intent, shadowOf(riwayat).getResultCode(), shadowOf(riwayat).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://a.test/", shadowOf(((web_fragment) main.activeTab).webView).getLastLoadedUrl());
    }

    @Test
    public void rowMenuSharesCopiesAndDeletesForGood() {
        Riwayat riwayat = history();
        RecyclerView list = list(riwayat);
        // Row 1 is the second newest row. Its menu dialog lists share at position 0, delete at 1
        // and copy at 2, as the three clicks below show.
        list.getChildAt(1).findViewById(R.id.menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(riwayat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://b.test/", share.getStringExtra(Intent.EXTRA_TEXT));

        list.getChildAt(1).findViewById(R.id.menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ClipboardManager clipboard = (ClipboardManager) riwayat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://b.test/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.getChildAt(1).findViewById(R.id.menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Deleting leaves two rows on screen. The rebuilt screen below shows the delete reached
        // the database and the rest keep newest-first order.
        assertEquals(2, list(riwayat).getAdapter().getItemCount());

        RecyclerView reopened = list(Robolectric.buildActivity(Riwayat.class, opened.intent).setup().get());
        assertEquals(2, reopened.getAdapter().getItemCount());
        assertEquals("Kucing lucu", title(reopened, 0));
        assertEquals("Kucing", title(reopened, 1));
    }

    @Test
    public void deleteAllAfterConfirmingEmptiesOnlyThisList() {
        Riwayat riwayat = history();
        shadowOf(riwayat).clickMenuItem(R.id.hapus);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(riwayat).getAdapter().getItemCount());
        // The riwayat rows are gone, while the single bookmark row is still stored.
        assertEquals(0, new sqlite_adapter(riwayat).tampil_riwayat("riwayat").getCount());
        assertEquals(1, new sqlite_adapter(riwayat).tampil_riwayat("bookmark").getCount());
    }
}
