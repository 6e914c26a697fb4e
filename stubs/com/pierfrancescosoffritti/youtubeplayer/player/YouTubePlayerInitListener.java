// Plain stand-in for the YouTube player library, a remote player not rebuilt here: it plays nothing,
// and its player keeps the id of the video it was cued with.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
