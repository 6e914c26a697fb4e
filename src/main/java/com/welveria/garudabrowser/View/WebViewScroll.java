package com.welveria.garudabrowser.View;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of a web tab. CustomSwipeToRefresh reads its scroll position to tell a pull to
 * refresh from a scroll of the page.
 */
public class WebViewScroll extends WebView {

    public WebViewScroll(Context context) {
        super(context);
    }
}
