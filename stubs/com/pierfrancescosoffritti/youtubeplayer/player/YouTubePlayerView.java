// Plain stand-in for the YouTube player library, a remote player not rebuilt here: it plays nothing,
// and its player keeps the id of the video it was cued with.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
    private final YouTubePlayer player = new YouTubePlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        listener.onInitSuccess(player);
    }

    /** This stand-in holds no web view or listeners, so there is nothing to free. */
    public void release() {
    }

    public YouTubePlayer getPlayer() {
        return player;
    }
}
