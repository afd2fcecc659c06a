/*
 * Stand-in for the YouTube player library's PlayerUiController (android-youtube-player 10.x, a
 * video renderer; the served 12.x lacks it): the player's own controls, which the stand-in player
 * does not draw.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

public interface PlayerUiController {

    PlayerUiController showUi(boolean show);

    PlayerUiController showPlayPauseButton(boolean show);

    PlayerUiController showMenuButton(boolean show);

    PlayerUiController showYouTubeButton(boolean show);

    PlayerUiController showVideoTitle(boolean show);

    PlayerUiController enableLiveVideoUi(boolean enable);
}
