/*
 * Handles geolocation prompts and HTML fullscreen views for a WebView inside an activity. Each
 * geolocation request shows an OK/Cancel dialog and answers the callback without retaining the
 * choice. Fullscreen adds the page's view on top of the window's decor view and forces landscape,
 * and hiding removes the view and restores the saved orientation.
 */
package com.welveria.garudabrowser.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebChromeClientCustom extends WebChromeClient {
    Activity activity;
    WebView webView;
    static FrameLayout fullscreenV;
    // Invoked by MainActivity's back press to ask the page to leave fullscreen.
    static CustomViewCallback customViewCallback;
    private int orientation;

    //geolocation permission
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // With no usable activity, no dialog can be shown, so the request is denied at once.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin,false,false);
            return;
        }
        // Every way out of the dialog, including a cancel by back press, invokes the callback; the
        // last argument false means the answer is not remembered.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location")
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> callback.invoke(origin,true,false))
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> callback.invoke(origin,false,false))
                .setOnCancelListener(dialogInterface -> callback.invoke(origin,false,false))
                .show();
    }
    public WebChromeClientCustom(Activity activity,WebView wv){
        this.activity = activity;
        this.webView = wv;
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // The cast requires the page's custom view to be a FrameLayout.
        fullscreenV = (FrameLayout)view;
        customViewCallback = callback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(fullscreenV);
        // Saved before landscape is forced so that onHideCustomView can put it back.
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(fullscreenV);
        // Cleared so that the static field no longer holds the removed view.
        fullscreenV = null;
        activity.setRequestedOrientation(orientation);
    }
}
