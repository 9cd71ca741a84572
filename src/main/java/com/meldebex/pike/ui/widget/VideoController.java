package com.meldebex.pike.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.meldebex.pike.R;

/**
 * Controls of the video detail player. The cover shows until the video plays, a tap pauses or
 * plays (the play icon shows while not playing) and the back button goes to the
 * OnPlaybackListener.
 */
public class VideoController extends BaseVideoController implements View.OnClickListener {
    private ImageView thumb;
    private ImageView ivPlay;
    private OnPlaybackListener onPlaybackListener;

    public interface OnPlaybackListener {
        void onBack();
    }

    public VideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_video_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        ivPlay = findViewById(R.id.iv_play);
        findViewById(R.id.iv_back).setOnClickListener(this);
        setOnClickListener(this);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setOnPlaybackListener(OnPlaybackListener onPlaybackListener) {
        this.onPlaybackListener = onPlaybackListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The shared list players set no listener, so their back button does nothing.
            if (onPlaybackListener != null) {
                onPlaybackListener.onBack();
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void setPlayState(int playState) {
        if (playState == IjkVideoView.STATE_IDLE || playState == IjkVideoView.STATE_PREPARING) {
            thumb.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
        } else if (playState == IjkVideoView.STATE_PLAYING) {
            thumb.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }
}
