package com.rallemex.qiaocui.util;

import android.media.MediaPlayer;

import com.rallemex.bottlelib.util.DebugUtil;

import java.io.IOException;

/**
 * Plays one sound file at a time.
 */
public class MediaPlayUtil {
    private static MediaPlayUtil instance;
    private MediaPlayer player;

    public static synchronized MediaPlayUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayUtil();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void playUrl(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            DebugUtil.error("MediaPlayUtil", "play " + path + " " + e.getMessage());
            stop();
        }
    }
}
