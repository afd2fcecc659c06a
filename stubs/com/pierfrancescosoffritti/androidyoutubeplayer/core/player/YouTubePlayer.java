/*
 * Stand-in for the YouTube player library's YouTubePlayer (android-youtube-player 10.x, a video
 * renderer): the player calls the code makes. YouTubePlayerView's stand-in implements it.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    void play();
}
