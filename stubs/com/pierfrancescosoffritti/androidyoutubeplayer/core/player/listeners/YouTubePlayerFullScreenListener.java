/*
 * Stand-in for the YouTube player library's YouTubePlayerFullScreenListener
 * (android-youtube-player 10.x, a video renderer; the served 12.x lacks it).
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
