/*
 * Video player screen. setControlBasis loads the cover image, attaches playback controls, and
 * points the VideoView at the "path" extra. prepareData then starts playback, and the prepared
 * callback hides the cover once the video can render.
 */
package com.elsanix.helper.ui.mail;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.BaseUI;
import com.elsanix.helper.R;

/**
 * Plays the video at the "path" extra, showing the "cover" extra until the video is ready.
 */
@ContentView(R.layout.ui_play_home_video)
public class PlayHomeVideoUI extends BaseUI {

    @Override
    protected void setControlBasis() {
        setTitle("");
        ImageView cover = findViewById(R.id.iv_play_cover);
        Glide.with(this).load(getIntent().getStringExtra("cover")).into(cover);
        VideoView video = findViewById(R.id.vv_play_video);
        video.setMediaController(new MediaController(this));
        // Registered before the URI is set, so the listener is already in place when loading
        // begins.
        video.setOnPreparedListener(mp -> cover.setVisibility(View.GONE));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
    }

    /**
     * A VideoView told to start before it is prepared begins playing once preparation completes,
     * so calling it here does not wait for loading.
     */
    @Override
    protected void prepareData() {
        ((VideoView) findViewById(R.id.vv_play_video)).start();
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {
    }
}
