/*
 * Stand-in for the YouTube player library's YouTubePlayerView (android-youtube-player 10.x, a
 * video renderer that can't be had here): a plain view that plays nothing. initialize() makes the
 * player ready on the main thread, as the real one does once its page has loaded, and calls the
 * listener's onReady; loadVideo and play take the video and report PLAYING to the listener;
 * release() stops it. getVideoId() is not in the real API: it shows the video the player was
 * given.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private AbstractYouTubePlayerListener listener;
    private boolean fullScreen;
    private String videoId;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void loadVideo(String id, float startSeconds) {
            videoId = id;
            play();
        }

        @Override
        public void play() {
            if (listener != null && videoId != null) {
                listener.onStateChange(this, PlayerConstants.PlayerState.PLAYING);
            }
        }
    };

    private final PlayerUiController uiController = new PlayerUiController() {
        @Override
        public PlayerUiController showUi(boolean show) {
            return this;
        }

        @Override
        public PlayerUiController showPlayPauseButton(boolean show) {
            return this;
        }

        @Override
        public PlayerUiController showMenuButton(boolean show) {
            return this;
        }

        @Override
        public PlayerUiController showYouTubeButton(boolean show) {
            return this;
        }

        @Override
        public PlayerUiController showVideoTitle(boolean show) {
            return this;
        }

        @Override
        public PlayerUiController enableLiveVideoUi(boolean enable) {
            return this;
        }
    };

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(final AbstractYouTubePlayerListener playerListener) {
        listener = playerListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == playerListener) {
                playerListener.onReady(player);
            }
        });
    }

    public PlayerUiController getPlayerUiController() {
        return uiController;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }

    public void release() {
        listener = null;
    }

    public String getVideoId() {
        return videoId;
    }
}
