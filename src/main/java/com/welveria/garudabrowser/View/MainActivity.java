/*
 * Hosts the browser's tabs as fragments stacked in one container. activeTab is the fragment on
 * show, and tabModels, shared with the right drawer's tab list adapter, holds one entry per opened
 * web tab. On start it builds the views and drawers, then opens the most recent history page, the
 * configured home page or the home screen, chosen by yes/no rows from sqlite_adapter, followed by
 * any URL the launching intent carries. Back presses leave fullscreen video, step back in page
 * history, close the current web tab, or leave the app from home. A one-shot timer may offer a
 * rating dialog while the screen has focus.
 */
package com.welveria.garudabrowser.View;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welveria.garudabrowser.Adapter.downloadAdapter;
import com.welveria.garudabrowser.Adapter.item_list_adapter;
import com.welveria.garudabrowser.Adapter.left_navigation_header;
import com.welveria.garudabrowser.Adapter.left_navigation_item;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Dialogs.RateDialog;
import com.welveria.garudabrowser.Fragment.home_fragment;
import com.welveria.garudabrowser.Fragment.web_fragment;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.Service.AdBlocker;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.welveria.garudabrowser.model.tab_model;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences sharedPreferences;
    public NavigationView right_navigation, left_navigation_view;
    public Fragment activeTab;
    public DrawerLayout drawer;
    public RelativeLayout mPanel;
    /**
     * One entry per web tab opened through web_tab. The same list backs adapter, so each change
     * must be followed by notifyDataSetChanged.
     */
    public List<tab_model> tabModels = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    PlaceHolderView left_navigation;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RecyclerView list_tab;
    Intent intent;
    RecyclerView.LayoutManager manager;
    int modeMalam = 0;
    private Timer timer;
    /**
     * Written on the UI thread in onResume and onPause and read on the timer's thread, hence
     * volatile.
     */
    private volatile boolean isFocus = true;
    private TimerTask task;

    /**
     * Index in tabModels of the most recently opened web tab; the back handler removes this index
     * when it closes a tab.
     */
    public int position;
    FragmentManager fragmentManager;
    private sqlite_adapter dbku;
    String URL_FROM_OTHER;
    /**
     * Time of the last exit warning in milliseconds; starting at zero means the first back press
     * on home always warns.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created before rateDialogs, which schedules on it.
        timer = new Timer();

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        dbku = new sqlite_adapter(this);
        rateDialogs();
        buatFolder();
        // render must come before addHome, navigation and any web_tab, since they use the mPanel,
        // adapter and left list it sets up.
        render();
        navigation();
        // A home fragment is added first, so any web tab opened below sits above it in the
        // container.
        addHome();
        Cursor seeLastPage = dbku.tampil_option(getString(R.string.remember_last_page));
        // Each option cursor is expected to hold one row whose column 1 is yes or some other
        // string.
        seeLastPage.moveToNext();
        Cursor c = dbku.tampil_option(getString(R.string.home_page_status));
        c.moveToNext();
        Cursor riwayat = dbku.tampil_riwayat("riwayat");
        // Last page wins over home page: with the option set to yes and at least one history row,
        // the last page opens. When history is empty, the home page option is checked next.
        if (seeLastPage.getString(1).equals("yes") && riwayat.getCount() > 0) {
            openLastPage();
        } else if (c.getString(1).equals("yes")) {
            openHomePage();
        } else {
            addHome();
        }
        seeLastPage.close();
        c.close();
        riwayat.close();
        // Runs after the start page, so a URL from another app opens as an extra tab on top.
        setURL();

        AdBlocker.init(this);
    }

    private void openHomePage() {
        Cursor homePage = dbku.tampil_option(getString(R.string.homepage_page));
        homePage.moveToNext();
        // Column 1 of the homepage option row is the URL to open.
        String url = homePage.getString(1);
        homePage.close();
        web_tab(url, "web");
    }

    private void openLastPage() {
        Cursor riwayatLast = dbku.tampil_riwayat("riwayat");
        // Takes the first history row as the page to reopen; the caller has already checked that
        // history holds at least one row.
        riwayatLast.moveToFirst();
        String url = riwayatLast.getString(1);
        riwayatLast.close();
        web_tab(url, "web");
    }

    public void rateDialogs() {
        // Skipped once the rate key is stored as true.
        if (!sharedPreferences.getBoolean(getString(R.string.rate_key), false)) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Checked when the task fires, so the dialog is dropped if the screen is
                    // paused at that moment; the task runs only once.
                    if (isFocus) {
                        DialogFragment rateDialog = new RateDialog();
                        rateDialog.show(getSupportFragmentManager(), rateDialog.getTag());
                    }
                }
            };
            // Fires once after 60 * 1000 = 60000 ms, one minute; onDestroy cancels the timer and
            // any pending task.
            timer.schedule(task, 60 * 1000);
        }
    }

    public void buatFolder() {
        // Asks for storage write access with request code 1, unless access is granted or the
        // system suggests showing a rationale first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Garuda");
        File screenshots = new File(Environment.getExternalStorageDirectory() + File.separator + "Garuda/Screenshots");
        File download = new File(Environment.getExternalStorageDirectory() + File.separator + downloadAdapter.DOWNLOAD_DIR);
        // The folders are made only when none of the three exists; mkdirs also creates the Garuda
        // parent.
        if (!folder.exists() && !screenshots.exists() && !download.exists()) {
            folder.mkdirs();
            download.mkdirs();
            screenshots.mkdirs();
        }
    }

    public void setURL() {
        intent = getIntent();
        URL_FROM_OTHER = intent.addCategory(Intent.CATEGORY_APP_BROWSER).getDataString();
        if (URL_FROM_OTHER != null) {
            // addCategory returns the same intent, so this is the data URI that launched the
            // activity.
            web_tab(intent.addCategory(Intent.CATEGORY_APP_BROWSER).getDataString(), "web");
        }
    }

    public web_fragment web_tab(String url, String status) {
        // The new fragment's index equals the current list size, matching the slot its model takes
        // below. With two tabs open, for example, it gets index 2 and the list grows to three.
        web_fragment currentTab = web_fragment.newInstance(tabModels.size(), url, url, status);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, currentTab);
        // Set before the add, so position points at the new entry.
        position = tabModels.size();
        transaction.commit();
        activeTab = currentTab;
        tabModels.add(new tab_model(null, null, null, activeTab));
        adapter.notifyDataSetChanged();
        // The panel that opens the tab drawer is hidden while a web page is shown.
        mPanel.setVisibility(View.GONE);
        return currentTab;
    }

    @Override
    public void onBackPressed() {
        // With either drawer open, back only closes the drawers.
        if (!right_navigation.isShown() && !left_navigation.isShown()) {
            if (activeTab instanceof web_fragment) {
                // A fullscreen video is asked to close first; the page then calls onHideCustomView.
                if (WebChromeClientCustom.fullscreenV != null) {
                    WebChromeClientCustom.customViewCallback.onCustomViewHidden();
                } else if (((web_fragment) activeTab).webView.canGoBack()) {
                    ((web_fragment) activeTab).webView.goBack();
                } else {
                    // Reached when the web tab has no page history left: its fragment is removed
                    // and the home screen comes back.
                    home_fragment h = new home_fragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).remove(activeTab);
                    transaction.show(h);
                    transaction.commit();
                    mPanel.setVisibility(View.VISIBLE);
                    activeTab = h;
                    try {
                        // Removes the entry at position, the most recently opened tab; an
                        // out-of-range index is caught and logged, leaving the list unchanged.
                        tabModels.remove(position);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (activeTab instanceof home_fragment) {
                mPanel.setVisibility(View.VISIBLE);
                Cursor c = dbku.tampil_option(getString(R.string.confirm_close));
                c.moveToNext();
                // With confirm close set to yes, leaving needs a second back press; otherwise the
                // whole task finishes at once.
                if (c.getString(1).equals("yes")) {
                    doubleBack2Exit();
                } else {
                    finishAffinity();
                }
                c.close();
            }
        } else {
            drawer.closeDrawers();
        }
    }

    private void doubleBack2Exit() {
        // A second press within 3000 ms exits. A warning at time t sets exitTime to t, so a press
        // at t + 2000 finishes the task and a press at t + 4000 warns again. The snackbar's button
        // closes only this activity.
        if (System.currentTimeMillis() - exitTime > 3000) {
            Snackbar.make(list_tab, getString(R.string.repress_to_exit), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.close_btn_text), v -> finish())
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            finishAffinity();
        }
    }

    public void addHome() {
        home_fragment home = new home_fragment();
        // Adds a new home fragment to the container without removing earlier ones.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, home).commit();
        mPanel.setVisibility(View.VISIBLE);
        activeTab = home;
    }

    public void showHome() {
        // The current fragment is hidden, not removed, so its tab stays in the container and in
        // tabModels.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(activeTab);
        home_fragment home_fragment = new home_fragment();
        transaction.show(home_fragment);
        transaction.commit();
        mPanel.setVisibility(View.VISIBLE);
        activeTab = home_fragment;
    }

    public void setActiveTab(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(activeTab);
        transaction.show(fragment);
        transaction.commit();
        activeTab = fragment;
        // onResume is called directly, so the shown tab refreshes even though the activity itself
        // is not resuming.
        fragment.onResume();
    }

    public void render() {
        left_navigation = findViewById(R.id.left_navigation);
        fragmentManager = getSupportFragmentManager();
        list_tab = findViewById(R.id.list_tab);
        manager = new SmoothLinearLayoutManager(this);
        list_tab.setLayoutManager(manager);
        // The adapter and this activity share the tabModels list.
        adapter = new item_list_adapter(tabModels, this);
        right_navigation = findViewById(R.id.right_navigation);
        list_tab.setAdapter(adapter);
        drawer = findViewById(R.id.drawer);
        left_navigation_view = findViewById(R.id.left_navigation_view);
        mPanel = findViewById(R.id.panel1);
        findViewById(R.id.new_tab).setOnClickListener(this);
        findViewById(R.id.new_incognito_tab).setOnClickListener(this);
        findViewById(R.id.close_all_tabs).setOnClickListener(this);
        // The tab buttons and the panel are all handled in onClick.
        findViewById(R.id.panel1).setOnClickListener(this);
    }

    public void navigation() {
        left_navigation.getBuilder().setLayoutManager(new SmoothLinearLayoutManager(this));
        left_navigation.addView(new left_navigation_header());

        Cursor c = dbku.tampil_bahasa();
        c.moveToNext();
        // A column 0 value of 1 in the language row selects in; any other value selects en.
        if (c.getInt(0) == 1) {
            LanguageUtils.setBahasa(getResources(), "in");
        } else {
            LanguageUtils.setBahasa(getResources(), "en");
        }
        c.close();
        Cursor nightMode = dbku.tampil_option(getString(R.string.night_mode));
        nightMode.moveToNext();
        if (nightMode.getString(1).equals("yes")) {
            // The drawer background follows the night mode option: dark for yes, white otherwise.
            left_navigation_view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            left_navigation_view.setBackgroundColor(getResources().getColor(R.color.white));
        }
        nightMode.close();
        // Items carry ids 1 to 6 in the order they are added.
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.riwayat), R.drawable.riwayat, 1));
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.bookmark), R.drawable.bookmark, 2));
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.halaman_tersimpan), R.drawable.download, 3));
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.download), R.drawable.download_icon, 4));
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.settings), R.drawable.setting, 5));
        left_navigation.addView(new left_navigation_item(MainActivity.this, getString(R.string.tentang), R.drawable.about, 6));
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, null, R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with a url extra opens that page in a new tab; a null data
        // intent is ignored.
        if (requestCode == 1 && data != null) {
            String url = data.getStringExtra("url");
            web_tab(url, "web");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_all_tabs:
                // With no tabs there is nothing to remove, so only the drawer closes.
                if (tabModels.isEmpty()) {
                    drawer.closeDrawers();
                } else {
                    // Removes every tab's fragment and empties the list before showing a fresh home.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    for (tab_model tab : tabModels) {
                        transaction.remove(tab.getFragment());
                    }
                    transaction.commit();
                    tabModels.clear();
                    adapter.notifyDataSetChanged();
                    showHome();
                    drawer.closeDrawers();
                }
                break;
            case R.id.new_incognito_tab:
                // Opens a fixed start page with the status string incognotio as written, which
                // web_fragment receives as its status.
                web_tab("https://google.co.id", "incognotio");
                drawer.closeDrawers();
                break;
            case R.id.new_tab:
                // Already on the home screen, so only the drawer closes.
                if (activeTab instanceof home_fragment) {
                    drawer.closeDrawers();
                } else {
                    showHome();
                    drawer.closeDrawers();
                }
                break;
            case R.id.panel1:
                // Tapping the panel opens the right drawer that holds the tab list.
                drawer.openDrawer(right_navigation);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so a pending rating task cannot fire after the screen is gone.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        isFocus = true;
        super.onResume();
        // Only a web tab gets the forwarded resume; the home fragment does not.
        if (activeTab instanceof web_fragment) {
            activeTab.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Cleared so that a rating task firing while paused shows nothing.
        isFocus = false;
        super.onPause();
    }
}
