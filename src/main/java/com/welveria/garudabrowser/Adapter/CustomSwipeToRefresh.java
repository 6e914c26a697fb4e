package com.welveria.garudabrowser.Adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;

import com.welveria.garudabrowser.View.WebViewScroll;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    // Variables
    private WebViewScroll mWebView;
    /**
     * Scroll offset in pixels. Past 5 px, pull-to-refresh is not intercepted, so the drag scrolls
     * the page instead.
     */
    private final int yScrollBuffer = 5;

    /**
     * webView must be non-null because every intercepted touch reads its scroll position.
     */
    public CustomSwipeToRefresh(Context context, WebViewScroll webView) {
        super(context);
        mWebView = webView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the WebView has scrolled too much, return false so we don't activate SwipeRefresh
        return (mWebView.getScrollY() > yScrollBuffer) ? false : super.onInterceptTouchEvent(ev);
    }

}
