/*
 * A browser tab that shows one page, takes typed addresses or searches, and reports each loaded
 * page back to MainActivity. onCreateView wraps a new WebViewScroll in a CustomSwipeToRefresh,
 * wires the address bar, the menu and the WebView's clients, applies the stored options through
 * setting() and then loads the url argument. Each finished page updates the address bar, the
 * history table (unless the tab is private) and the matching tab_model entry in
 * MainActivity.tabModels, then refreshes MainActivity's tab adapter. Options are read from the
 * option table through option(), again on every onResume.
 */
package com.welveria.garudabrowser.Fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.welveria.garudabrowser.Adapter.CustomSwipeToRefresh;
import com.welveria.garudabrowser.Adapter.Setting.dlman;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Service.AdBlocker;
import com.welveria.garudabrowser.Service.DownloadManager;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.WebChromeClientCustom;
import com.welveria.garudabrowser.View.WebViewScroll;
import com.welveria.garudabrowser.model.tab_model;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A web tab. The page shows in a WebViewScroll inside a CustomSwipeToRefresh, under a bar that
 * shows the page's address; text typed there and Enter loads in this tab. A tab whose status is
 * "incognotio" records no history.
 */
public class web_fragment extends Fragment {
    /**
     * Sent as the user agent when the desktop option is "yes"; otherwise setting() passes null,
     * which gives the WebView its own default agent.
     */
    static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * Public so that other code, such as the tests, can read the page this tab last loaded.
     */
    public WebViewScroll webView;
    CustomSwipeToRefresh swipe;
    EditText address;
    MainActivity mainActivity;
    sqlite_adapter dbku;
    /**
     * Taken from the "status" argument; it must be non-null, since onPageFinished calls equals on
     * it.
     */
    String status;
    /**
     * Written by setting() and read in shouldInterceptRequest, which the WebView calls for every
     * request it makes, sub-resources included.
     */
    boolean adblock;

    /**
     * Only url and status are stored in the arguments; onCreateView reads both back, so a fragment
     * made without this method has no arguments to read.
     */
    public static web_fragment newInstance(int index, String url, String title, String status) {
        web_fragment fragment = new web_fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_fragment, container, false);
        mainActivity = (MainActivity) getActivity();
        dbku = new sqlite_adapter(getContext());
        status = getArguments().getString("status");

        // The WebView is made in code rather than in the layout so it can be handed to
        // CustomSwipeToRefresh, which needs it to tell a pull from a scroll.
        webView = new WebViewScroll(getContext());
        swipe = new CustomSwipeToRefresh(getContext(), webView);
        swipe.addView(webView);
        // A pull reloads the page; the spinner stays on until onPageFinished turns it off.
        swipe.setOnRefreshListener(() -> webView.reload());
        ((FrameLayout) v.findViewById(R.id.web_container)).addView(swipe);

        address = v.findViewById(R.id.address);
        address.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Only the key-down of Enter loads, so one press loads once; returning true keeps
            // Enter from reaching the text field itself.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                load(address.getText().toString());
                return true;
            }
            return false;
        });
        v.findViewById(R.id.web_menu).setOnClickListener(this::menu);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClientCustom(getActivity(), webView));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, redirects included, writes its address into the bar, replacing
                // whatever the user was typing.
                address.setText(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipe.setRefreshing(false);
                if (!status.equals("incognotio")) {
                    dbku.tambah_riwayat(url, view.getTitle(), tanggal(), "riwayat");
                }
                // The tab list holds fragments; comparing by identity finds this tab's entry, and
                // notifyDataSetChanged then redraws the list with the new title, address and
                // favicon.
                for (tab_model tab : mainActivity.tabModels) {
                    if (tab.getFragment() == web_fragment.this) {
                        tab.setPage(view.getTitle(), url, view.getFavicon());
                    }
                }
                mainActivity.adapter.notifyDataSetChanged();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A blocked request gets an empty text body instead of going to the network; with
                // adblock off every request takes the WebView's normal path.
                if (adblock && AdBlocker.isAd(request.getUrl().toString())) {
                    return AdBlocker.createEmptyResource();
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        // With the dlman option "yes" the link goes to the app named by dlman.DOWNLOAD_MANAGER;
        // otherwise the DownloadManager service gets the url and a file name guessed from the url,
        // the Content-Disposition header and the MIME type.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (option(R.string.dlman)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(dlman.DOWNLOAD_MANAGER);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), DownloadManager.class);
                intent.putExtra("url", url);
                intent.putExtra("fileName", URLUtil.guessFileName(url, contentDisposition, mimetype));
                getContext().startService(intent);
            }
        });
        // setting() runs before the first load so the user agent and geolocation choice apply to
        // that first request too.
        setting();
        load(getArguments().getString("url"));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Options changed in the settings take effect when the tab is shown again.
        setting();
    }

    private void setting() {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(option(R.string.desktop) ? DESKTOP_USER_AGENT : null);
        settings.setGeolocationEnabled(option(R.string.location));
        adblock = option(R.string.adblock);
    }

    /**
     * Reads the row for the given option key and is true only when its second column is exactly
     * "yes"; the key must have a row, since the first row of the cursor is read without a check.
     */
    private boolean option(int key) {
        Cursor c = dbku.tampil_option(getString(key));
        c.moveToNext();
        return c.getString(1).equals("yes");
    }

    /**
     * An address, with or without its scheme, loads as an address; other text is searched with the
     * chosen search engine.
     */
    public void load(String text) {
        String url;
        if (URLUtil.isValidUrl(text)) {
            url = text;
        } else if (Patterns.WEB_URL.matcher(text).matches()) {
            url = "http://" + text;
        } else {
            url = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                    .getString("search_engine", "https://www.google.com/search?source=hp&q=") + Uri.encode(text);
        }
        webView.loadUrl(url);
    }

    /**
     * The bookmark item stores the current page as a "bookmark" row; any other item in the menu
     * saves the page as a web archive.
     */
    private void menu(View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.inflate(R.menu.web);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.bookmark) {
                dbku.tambah_riwayat(webView.getUrl(), webView.getTitle(), tanggal(), "bookmark");
            } else {
                // The saved page is a web archive in the app's folder; its row's link opens it.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Garuda", System.currentTimeMillis() + ".mht");
                webView.saveWebArchive(file.getPath());
                dbku.tambah_riwayat(Uri.fromFile(file).toString(), webView.getTitle(), tanggal(), "save_page");
            }
            Toast.makeText(getContext(), R.string.tersimpan, Toast.LENGTH_SHORT).show();
            return true;
        });
        menu.show();
    }

    /**
     * Dates stored with history, bookmark and saved-page rows are a four-digit year, then
     * two-digit month and day, joined by hyphens, in the device's time zone.
     */
    private static String tanggal() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }
}
