/*
 * Stand-in for the YouTube player library's PlayerConstants (android-youtube-player 10.x, a video
 * renderer that is not served in that version): the player state that the stand-in player
 * reports.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public class PlayerConstants {

    public enum PlayerState {
        PLAYING
    }
}
