/*
 * Shows the search result's title and plays its video url in an IjkVideoView that follows the
 * activity's lifecycle. Playback starts as soon as the view is set up, pauses when the page leaves
 * the foreground and is released when the page is destroyed.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.VidoInfoBean;
import com.meldebex.pike.ui.base.BaseActivity;

/**
 * Plays a video found by the search. The whole bean arrives as the "VIDEO" extra.
 */
public class SearchVideoPlayActivity extends BaseActivity {

    private IjkVideoView videoView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_video_play);
        // The extra must be present, because both the title and the url are read from this bean.
        VidoInfoBean video = (VidoInfoBean) getIntent().getSerializableExtra("VIDEO");
        ((TextView) findViewById(R.id.tv_title)).setText(video.getTitle());
        videoView = findViewById(R.id.ijk);
        videoView.setUrl(video.getVideourl());
        videoView.setTitle(video.getTitle());
        videoView.start();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the video from playing on behind another screen or while the app is
        // in the background.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.release();
        super.onDestroy();
    }
}
