// Plain stand-in for the YouTube player library, a remote player not rebuilt here: it plays nothing,
// and its player keeps the id of the video it was cued with.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class YouTubePlayer {
    private String videoId;

    public void addListener(AbstractYouTubePlayerListener listener) {
        listener.onReady();
    }

    public void cueVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
