/*
 * About screen: sets the toolbar and title, then fills the version text with the installed
 * package's versionName.
 */
package com.welveria.garudabrowser.View;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welveria.garudabrowser.R;

/**
 * About screen: the app's name and version.
 */
public class tentang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.tentang);
        TextView versi = findViewById(R.id.versi);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The versi string is a format with one placeholder, so versionName "1.0" shows as
            // "Version 1.0" in English.
            versi.setText(String.format(getString(R.string.versi), version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
