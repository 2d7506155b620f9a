/*
 * Plays a tutorial video from a url in a VideoView with the standard media controls, under a black
 * title bar. Playback starts in onStart, and buffering events switch the screen between the
 * loading view and the content view.
 */
package com.rallemex.qiaocui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.widget.MediaController;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.view.statusbar.StatusBarUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.DialogMp4Binding;

/**
 * 视频播放
 */
public class MP4Activity extends BaseActivity<DialogMp4Binding> {
    /**
     * Video url from the intent; when it is null, no video path is set.
     */
    private String mp4Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mp4);

        mp4Url = getIntent().getStringExtra("MP4Url");
        int color = Color.parseColor("#000000");
        StatusBarUtils.setColor(this, color, 0);
        setMidTitle("教程", true, true, false, color, false);
        if (mp4Url != null) {
            bindingView.vvMp4.setMediaController(new MediaController(this));
            bindingView.vvMp4.setVideoPath(mp4Url);
            bindingView.vvMp4.requestFocus();
            DebugUtil.debug("url==============" + mp4Url);
        }
        bindingView.vvMp4.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the loading view and buffering end shows the video again;
                // returning false marks the event as not handled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoading();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        showContentView();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        // The shared menu is inflated, but its first item is hidden, so this screen shows no
        // tutorial button.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback begins here, after the path was set in onCreate, and the content view replaces
        // any loading view.
        if (!bindingView.vvMp4.isPlaying()) {
            bindingView.vvMp4.start();
            showContentView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!bindingView.vvMp4.isPlaying()) {
            bindingView.vvMp4.resume();
        }
    }

    /**
     * Opens this screen, with mp4Url stored under the key onCreate reads.
     */
    public static void start(Context context, String mp4Url) {
        Intent intent = new Intent(context, MP4Activity.class);
        intent.putExtra("MP4Url", mp4Url);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
