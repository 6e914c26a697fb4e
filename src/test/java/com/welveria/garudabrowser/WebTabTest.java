/*
 * Robolectric tests drive MainActivity and its web_fragment tabs through their fields, views and
 * listeners, then check what the simulated framework recorded: the last URL each WebView loaded,
 * the rows sqlite_adapter returns, and the services and activities started. The helpers do most of
 * the driving. open creates a tab and drains the main looper. finish replays a page load with the
 * client callbacks. idle drains the looper and lets time pass. request builds a fake
 * WebResourceRequest. rows counts stored rows for a status. Options are written through
 * sqlite_adapter.setOption and checked after setActiveTab or a restart.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Fragment.home_fragment;
import com.welveria.garudabrowser.Fragment.web_fragment;
import com.welveria.garudabrowser.Service.DownloadManager;
import com.welveria.garudabrowser.View.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    /**
     * web_tab builds the tab for url and status ("web" in every call here). Draining the main
     * looper runs the work it posted, so callers see a settled tab and webView.
     */
    static web_fragment open(MainActivity main, String url, String status) {
        web_fragment tab = main.web_tab(url, status);
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * The shadow records loads, goBack and reload calls, the clients set on the view and the
     * download listener. The tests read these instead of a rendered page.
     */
    static ShadowWebView page(web_fragment tab) {
        return shadowOf(tab.webView);
    }

    /** Loads the tab's page again, this time to its end. */
    static void finish(web_fragment tab) {
        // The first step fires the success callbacks of the set clients. The tab then loads the
        // same URL again, so a page that was only started now runs through to its end.
        page(tab).performSuccessfulPageLoadClientCallbacks();
        tab.load(page(tab).getLastLoadedUrl());
        idle();
    }

    /** Runs what is due and lets the clock move on, so that two history rows never share a millisecond. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // Interruption becomes an AssertionError, so the test fails here rather than carrying
            // on without the pause.
            throw new AssertionError(e);
        }
    }

    static WebResourceRequest request(String url) {
        // WebResourceRequest is an interface, so a dynamic proxy stands in for it. Only getUrl
        // answers, with the parsed url; every other method gives null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    static int rows(MainActivity main, String status) {
        // A new adapter is opened on each call, so the count reflects what is stored now rather
        // than a cached cursor.
        return new sqlite_adapter(main).tampil_riwayat(status).getCount();
    }

    @Test
    public void typedAddressOrTextLoadsAndIsRecordedUnlessIncognito() {
        MainActivity main = Host.main();
        web_fragment tab = open(main, "example.com", "web");
        assertEquals("http://example.com", page(tab).getLastLoadedUrl());
        finish(tab);
        // One finished load leaves exactly one row under status "riwayat". The address bar then
        // shows the full URL.
        assertEquals(1, rows(main, "riwayat"));
        assertEquals("http://example.com", ((EditText) tab.getView().findViewById(R.id.address)).getText().toString());

        EditText address = tab.getView().findViewById(R.id.address);
        address.setText("kucing lucu");
        // Only a key-down of Enter is dispatched, and that alone submits the text.
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // Text with a space is treated as a search. "kucing lucu" becomes the query
        // q=kucing%20lucu, with the space encoded as %20.
        assertEquals("https://www.google.com/search?source=hp&q=kucing%20lucu", page(tab).getLastLoadedUrl());
        address.setText("https://example.org/a?b=1");
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // A full URL with scheme and query string loads unchanged, and the same tab stays active.
        assertEquals("https://example.org/a?b=1", page(tab).getLastLoadedUrl());
        assertSame(tab, main.activeTab);

        // Three loads in this tab give three "riwayat" rows.
        assertEquals(3, rows(main, "riwayat"));
        main.findViewById(R.id.new_incognito_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        web_fragment incognito = (web_fragment) main.activeTab;
        assertEquals("https://google.co.id", page(incognito).getLastLoadedUrl());
        finish(incognito);
        // The incognito tab opens on its own start address, and its finished load adds no row, so
        // the count stays at 3.
        assertEquals(3, rows(main, "riwayat"));
    }

    @Test
    public void tabListShowsSwitchesAndClosesTabs() {
        MainActivity main = Host.main();
        web_fragment first = open(main, "https://example.com/", "web");
        finish(first);
        web_fragment second = open(main, "https://example.org/", "web");
        finish(second);
        // Opening the right drawer fills the tab list. Rows follow the order in which tabs were
        // opened, so index 0 is the first tab.
        main.drawer.openDrawer(main.right_navigation);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.list_tab);
        assertEquals(2, list.getChildCount());
        assertEquals("https://example.com/", ((TextView) list.getChildAt(0).findViewById(R.id.url)).getText().toString());

        // Clicking a row makes its tab active. Clicking the close view on a row removes that tab,
        // leaving one model with home_fragment active.
        list.getChildAt(0).performClick();
        assertSame(first, main.activeTab);
        list.getChildAt(1).findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.tabModels.size());
        assertTrue(main.activeTab instanceof home_fragment);

        // Closing all tabs empties tabModels and detaches even the first tab's fragment from the
        // fragment manager.
        main.findViewById(R.id.close_all_tabs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.tabModels.size());
        assertFalse(main.getSupportFragmentManager().getFragments().contains(first));
    }

    @Test
    public void backGoesBackInThePageThenClosesTheTab() {
        MainActivity main = Host.main();
        web_fragment tab = open(main, "https://example.com/", "web");
        page(tab).setCanGoBack(true);
        main.onBackPressed();
        // While the page can go back, back navigates inside the page exactly once.
        assertEquals(1, page(tab).getGoBackInvocations());
        page(tab).setCanGoBack(false);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page cannot go back, back closes the tab and shows home_fragment, and the
        // activity does not finish.
        assertTrue(main.activeTab instanceof home_fragment);
        assertEquals(0, main.tabModels.size());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startOpensAHandedInLinkTheLastPageOrTheHomePage() {
        MainActivity main = Host.main();
        MainActivity linked = Host.restart(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/shared")));
        // A VIEW intent carrying a link makes the restarted activity open that link in its active
        // tab.
        assertEquals("https://example.com/shared", page((web_fragment) linked.activeTab).getLastLoadedUrl());

        sqlite_adapter db = new sqlite_adapter(main);
        db.tambah_riwayat("https://example.com/last", "Last", "2026-12-17", "riwayat");
        db.setOption(main.getString(R.string.remember_last_page), "yes");
        // With remember_last_page set to "yes", a restart from an empty intent loads the URL of
        // the stored "riwayat" row.
        assertEquals("https://example.com/last", page((web_fragment) Host.restart(new Intent()).activeTab).getLastLoadedUrl());

        db.setOption(main.getString(R.string.remember_last_page), "no");
        db.setOption(main.getString(R.string.home_page_status), "yes");
        // With remembering off and home_page_status set to "yes", the start page is used instead.
        assertEquals("https://www.google.com", page((web_fragment) Host.restart(new Intent()).activeTab).getLastLoadedUrl());
    }

    @Test
    public void optionsChangeWhatTheTabDoes() throws Exception {
        MainActivity main = Host.main();
        web_fragment tab = open(main, "https://example.com/", "web");
        // The client is captured before any option changes. The same object later blocks ads, so
        // the options take effect without fetching a new client.
        WebViewClient client = page(tab).getWebViewClient();
        WebResourceRequest ad = request("https://ads.doubleclick.net/banner.js");
        // By default an ad-host request gets null, which lets the WebView load it itself.
        assertNull(client.shouldInterceptRequest(tab.webView, ad));
        assertFalse(tab.webView.getSettings().getUserAgentString().contains("X11"));
        assertFalse(((RoboWebSettings) tab.webView.getSettings()).getGeolocationEnabled());

        sqlite_adapter db = new sqlite_adapter(main);
        db.setOption(main.getString(R.string.adblock), "yes");
        db.setOption(main.getString(R.string.desktop), "yes");
        db.setOption(main.getString(R.string.location), "yes");
        main.setActiveTab(tab);
        // With adblock on, the ad request is answered with an empty body (0 bytes available). A
        // plain script from the page's own host still gets null.
        assertEquals(0, client.shouldInterceptRequest(tab.webView, ad).getData().available());
        assertNull(client.shouldInterceptRequest(tab.webView, request("https://example.com/app.js")));
        // The desktop option puts X11 into the user agent, and the location option turns
        // geolocation on.
        assertTrue(tab.webView.getSettings().getUserAgentString().contains("X11"));
        assertTrue(((RoboWebSettings) tab.webView.getSettings()).getGeolocationEnabled());

        WebChromeClient chrome = page(tab).getWebChromeClient();
        boolean[] allowed = {false};
        // The prompt opens a dialog. Pressing its positive button passes allow=true to the
        // callback.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allowed[0]);

        FrameLayout video = new FrameLayout(main);
        boolean[] asked = {false};
        chrome.onShowCustomView(video, () -> asked[0] = true);
        // A custom view is attached to the decor view and the screen switches to landscape. Back
        // while it is shown calls the custom-view callback and keeps the tab open.
        assertSame(main.getWindow().getDecorView(), video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        main.onBackPressed();
        assertTrue(asked[0]);
        assertSame(tab, main.activeTab);
        chrome.onHideCustomView();
        // Hiding the custom view detaches the video and returns the orientation to unspecified.
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());

        // The webView's parent is the SwipeRefreshLayout. Its listener is read by reflection from
        // the private field mListener, and one refresh causes one reload.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(tab.webView.getParent(), "mListener");
        pull.onRefresh();
        assertEquals(1, page(tab).getReloadInvocations());
    }

    @Test
    public void downloadsGoToTheDownloadServiceOrTheExternalManager() {
        MainActivity main = Host.main();
        web_fragment tab = open(main, "https://example.com/", "web");
        page(tab).getDownloadListener().onDownloadStart("https://example.com/files/report.pdf", "", "attachment; filename=\"laporan.pdf\"", "application/pdf", 10);
        Intent service = shadowOf(main).getNextStartedService();
        // The file name comes from the Content-Disposition header ("laporan.pdf"), not from the
        // URL's last segment ("report.pdf").
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        assertEquals("https://example.com/files/report.pdf", service.getStringExtra("url"));
        assertEquals("laporan.pdf", service.getStringExtra("fileName"));

        new sqlite_adapter(main).setOption(main.getString(R.string.dlman), "yes");
        page(tab).getDownloadListener().onDownloadStart("https://example.com/files/report.pdf", "", "", "application/pdf", 10);
        // With dlman set to "yes", the download goes to an external app package as a VIEW-style
        // intent whose data is the download URL, and no service is started.
        Intent external = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dv.adm", external.getPackage());
        assertEquals("https://example.com/files/report.pdf", external.getDataString());
    }

    @Test
    public void pageCanBeBookmarkedAndSaved() {
        MainActivity main = Host.main();
        web_fragment tab = open(main, "https://example.com/", "web");
        tab.getView().findViewById(R.id.web_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly with a menu item. Choosing bookmark stores the
        // page URL in column 1 of a "bookmark" row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.bookmark));
        Cursor bookmark = new sqlite_adapter(main).tampil_riwayat("bookmark");
        bookmark.moveToNext();
        assertEquals("https://example.com/", bookmark.getString(1));

        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.simpan_halaman));
        Cursor saved = new sqlite_adapter(main).tampil_riwayat("save_page");
        saved.moveToNext();
        // Saving the page stores a "save_page" row whose column 1 is a file: URI of a numbered
        // .mht file in a Garuda folder. Column 3 must also be filled.
        assertTrue(saved.getString(1).matches("file:/.*/Garuda/\\d+\\.mht"));
        assertNotNull(saved.getString(3));
    }
}
