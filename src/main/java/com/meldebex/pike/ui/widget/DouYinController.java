package com.meldebex.pike.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.meldebex.pike.R;

/**
 * Controls of the vertical small-video pages. The cover shows until the video plays, a thin line
 * at the bottom shows the progress, a tap pauses or goes on (the play icon shows while paused) and
 * a double tap goes to the DoubleClickListener.
 */
public class DouYinController extends BaseVideoController {
    public ProgressBar progressBar;
    private ImageView thumb;
    private ImageView ivPlay;
    private DoubleClickListener listener;
    private GestureDetector gestureDetector;

    /** Moves the progress line every half second while the video plays. */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                progressBar.setProgress((int) (mediaPlayer.getCurrentPosition() * 100L / duration));
                progressBar.setSecondaryProgress(mediaPlayer.getBufferedPercentage());
            }
            if (mediaPlayer.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public DouYinController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_douyin_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        ivPlay = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.progress_bar);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    setSelect(true);
                } else {
                    mediaPlayer.start();
                    setSelect(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setListener(DoubleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks whether the user has paused with a tap: the play icon shows while selected and hides
     * otherwise.
     */
    public void setSelect(boolean select) {
        ivPlay.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public View getIvPlay() {
        return ivPlay;
    }

    /**
     * Starts the progress updates again, e.g. when the page comes back to the front.
     */
    public void resumeControls() {
        removeCallbacks(progressUpdate);
        post(progressUpdate);
    }

    @Override
    public void setPlayState(int playState) {
        if (playState == IjkVideoView.STATE_IDLE || playState == IjkVideoView.STATE_PREPARING) {
            thumb.setVisibility(View.VISIBLE);
        } else if (playState == IjkVideoView.STATE_PLAYING) {
            thumb.setVisibility(View.GONE);
            resumeControls();
        }
    }
}
