/*
 * Builds the browser home screen: an app bar with a search box and a search-engine picker, above a
 * list that shows a header, an icon grid and news. onCreateView binds the views in render, sets
 * the engine icon saved in the MyPrefs preferences, and colors the screen from the option table.
 * onViewCreated then wires search: typed text fetches suggestions in the background into a
 * dropdown. Pressing Enter or picking a suggestion passes the text to MainActivity.web_tab. Rows
 * in the engine dialog send their clicks to this fragment's onClick, which saves the chosen
 * engine's URL prefix and icon.
 */
package com.welveria.garudabrowser.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welveria.garudabrowser.Adapter.berita_main;
import com.welveria.garudabrowser.Adapter.main_icon;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.MainActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;

import in.arunkumarsampath.suggestions.RxSuggestions;

import java.io.IOError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class home_fragment extends Fragment implements View.OnClickListener {
    sqlite_adapter dbku;
    PlaceHolderView main;
    MainActivity mainActivity;
    ImageView home;
    AutoCompleteTextView search;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the most recently shown engine dialog, which onClick dismisses after a row is chosen.
     */
    AlertDialog alertDialog;
    ImageView search_engine;
    AppBarLayout appbar;
    /**
     * Rows of the most recently inflated picker dialog; onClick tells them apart by reference, so
     * they are reassigned each time the dialog opens.
     */
    LinearLayout google, bing, yahoo, ask, aol;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment,container,false);
        // render must run first, because the following lines use search_engine, dbku, appbar and
        // main, which it assigns.
        render(v);
        sharedPreferences = this.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Falls back to the Google icon when no engine choice has been saved yet.
        search_engine.setImageResource(sharedPreferences.getInt("icon_search_engine", R.drawable.google));
        search_engine_option();
        night_mode();
        // theme runs after night_mode, so the app bar ends up with the stored color option, while
        // the list keeps the background that night_mode chose.
        theme();
        return v;
    }

    private void theme() {
        // Expects a row whose second column holds a string that Color.parseColor accepts, such as
        // "#RRGGBB".
        Cursor c = dbku.tampil_option(getString(R.string.color));
        c.moveToNext();
        appbar.setBackgroundColor(Color.parseColor(c.getString(1)));
        c.close();
    }

    private void night_mode() {
        Cursor c = dbku.tampil_option(getString(R.string.night_mode));
        c.moveToNext();
        // Only the exact value "yes" selects the dark colors; any other stored value gives the
        // light app bar and list background.
        if (c.getString(1).equals("yes")) {
            appbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            main.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            appbar.setBackgroundColor(getResources().getColor(R.color.white));
            main.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        c.close();
    }

    public  void search_engine_option(){
        search_engine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // A fresh dialog view is inflated on every tap, and the five row fields are
                // rebound to it so onClick compares against the rows currently on screen.
                View v = LayoutInflater.from(home_fragment.this.getContext()).inflate(R.layout.search_engine_item, null, false);
                google = v.findViewById(R.id.google);
                bing = v.findViewById(R.id.bing);
                aol = v.findViewById(R.id.aol);
                ask = v.findViewById(R.id.ask);
                yahoo = v.findViewById(R.id.yahoo);

                google.setOnClickListener(home_fragment.this);
                aol.setOnClickListener(home_fragment.this);
                bing.setOnClickListener(home_fragment.this);
                ask.setOnClickListener(home_fragment.this);
                yahoo.setOnClickListener(home_fragment.this);

                builder.setView(v);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so search is already bound by render when the listeners are
        // attached.
        autoComplete();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }


    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // No active network gives null, which counts as not connected.
        return (info != null && info.isConnected());
    }
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public void autoComplete(){
        // The adapter is captured by the listeners below, so clearing or filling it updates the
        // dropdown directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line);
        search.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text or no connection clears the dropdown instead of starting a fetch.
                if (search.getText().toString().equals("") || !isConnected(home_fragment.this.getContext())) {
                    adapter.clear();
                } else {
                    try {
                        // Each keystroke starts its own fetch: the network call runs on the io
                        // scheduler and results arrive on the main thread. Errors are logged by
                        // doOnError and then swallowed by the empty error handler, so a failed
                        // fetch leaves the dropdown unchanged.
                        RxSuggestions.fetch(String.valueOf(charSequence))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(t -> Log.e("unik", t.toString()))
                                .subscribe(suggestions -> {
                                    // The previous fetch's suggestions are dropped, each new one is
                                    // appended to the adapter, and the dropdown is refreshed after
                                    // every addition.
                                    adapter.clear();
                                    for (int i3 = 0; i3 < suggestions.size(); i3++) {
                                        adapter.add(String.valueOf(suggestions.get(i3)));
                                        adapter.notifyDataSetChanged();
                                    }
                                }, t -> { });

                    }
                    catch (IOError error){
                        Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean status = false;
                // Only key-down events are handled; key-up and other keys return false, so the
                // field's default handling still sees them.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:

                            // Non-empty text opens a web tab with that text and clears the field,
                            // and returning true consumes the Enter. Empty text returns false.
                            if (!search.getText().toString().equals("")) {
                                mainActivity.web_tab(search.getText().toString(), "web");
                                search.setText("");
                                status = true;
                                break;
                            } else {
                                status = false;
                            }
                    }
                }
                return status;
            }
        });

        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The clicked position indexes the adapter filled by the latest suggestion
                    // fetch; any exception here is ignored and the field is left as it was.
                    mainActivity.web_tab(String.valueOf(adapter.getItem(i)), "web");
                    search.setText("");
                }catch (Exception e){

                }
            }
        });
    }

    public void render(View v){
        // The database adapter is created here because theme and night_mode query it later in
        // onCreateView.
        dbku = new sqlite_adapter(getContext());
        search_engine = v.findViewById(R.id.search_engine);
        mainActivity = ((MainActivity)getActivity());
        search = v.findViewById(R.id.s);
        main = v.findViewById(R.id.main);
        // The layout manager is set before the views are added; the three views then stack in the
        // order added: header, icon grid, news.
        main.getBuilder().setLayoutManager(new SmoothLinearLayoutManager(v.getContext()));
        main.requestFocus();
        main.addView(new navHead(mainActivity));
        main.addView(new main_icon(mainActivity));
        main.addView(new berita_main(mainActivity, v.getContext()));
        home = v.findViewById(R.id.menu);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity's drawer by using its public drawer and left_navigation_view
                // fields.
                mainActivity.drawer.openDrawer(mainActivity.left_navigation_view);
            }
        });

        appbar = v.findViewById(R.id.appbar);
    }

    @Override
    public void onClick(View view) {
        if (view == google){
            // Each stored value is a URL prefix that ends with the query parameter, so the search
            // text can be appended directly. The icon id is also stored so onCreateView can
            // restore it.
            editor.putString("search_engine", "https://www.google.com/search?source=hp&q=");
            editor.putInt("icon_search_engine", R.drawable.google);
            search_engine.setImageResource(R.drawable.google);
        }else if (view == bing){
            editor.putString("search_engine", "https://www.bing.com/search?q=");
            editor.putInt("icon_search_engine", R.drawable.bing);
            search_engine.setImageResource(R.drawable.bing);
        }else if (view == aol){
            editor.putString("search_engine", "https://search.aol.com/aol/search?s_chn=prt_bon-mobile&q=");
            editor.putInt("icon_search_engine", R.drawable.aol);
            search_engine.setImageResource(R.drawable.aol);

        }else if (view == yahoo){
            editor.putString("search_engine", "https://id.search.yahoo.com/search?p=");
            editor.putInt("icon_search_engine", R.drawable.yahoo);
            search_engine.setImageResource(R.drawable.yahoo);
        }else if (view == ask){
            editor.putString("search_engine", "https://www.ask.com/web?q=");
            editor.putInt("icon_search_engine", R.drawable.ask);
            search_engine.setImageResource(R.drawable.ask);
        }
        // commit writes the preferences synchronously before the dialog closes.
        editor.commit();
        alertDialog.dismiss();
    }
}
