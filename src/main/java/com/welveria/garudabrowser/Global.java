/*
 * Sets up app-wide services when the process starts: crash reporting through Fabric and
 * Crashlytics, and FileDownloader connections with 15-second connect and read timeouts and no
 * proxy. It also holds shared constant names.
 */
package com.welveria.garudabrowser;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import io.fabric.sdk.android.Fabric;

import java.net.Proxy;

public class Global extends Application {



    public static final String Prefences = "MyPrefs";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this,new Crashlytics());
        // Must run in `onCreate` before any download starts, so every download uses this
        // connection setup.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000)
                        .proxy(Proxy.NO_PROXY)))
                .commit();


    }



}
