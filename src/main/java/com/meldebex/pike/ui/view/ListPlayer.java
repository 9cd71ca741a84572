package com.meldebex.pike.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.meldebex.pike.bean.NewsDetail;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.widget.VideoController;

/**
 * The one player shared by the video items of lists: an IjkVideoView with a VideoController that
 * moves from container to container, so a video started in a list goes on in its detail page.
 * Screens pause, resume and release it with their own lifecycle.
 */
public class ListPlayer {
    private static ListPlayer instance;
    private final IjkVideoView videoView;
    private final VideoController controller;

    protected ListPlayer(Context context) {
        videoView = new IjkVideoView(context);
        controller = new VideoController(context);
        videoView.setVideoController(controller);
    }

    /**
     * The shared player, made on first use with the application context.
     */
    public static ListPlayer getInstance() {
        return getInstance(AutomakerApplication.getAppContext());
    }

    public static ListPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new ListPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Moves the player, with whatever video it holds, into container and shows img as the cover
     * until the video plays. With autoPlay a paused video goes on.
     */
    public void attachPlayer(RelativeLayout container, boolean autoPlay, String img) {
        moveTo(container);
        Glide.with(controller.getContext()).load(img).into(controller.getThumb());
        if (autoPlay) {
            videoView.resume();
        }
    }

    /**
     * Moves the player into container and loads the video of detail (its sourceurl, name and
     * cover image); with autoPlay it starts at once.
     */
    public void attachPlayerWithDetail(RelativeLayout container, NewsDetail detail, boolean autoPlay) {
        moveTo(container);
        videoView.release();
        videoView.setUrl(detail.getSourceurl());
        videoView.setTitle(detail.getName());
        Glide.with(controller.getContext()).load(detail.getImgurl()).into(controller.getThumb());
        if (autoPlay) {
            videoView.start();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }

    /**
     * Stops the video and takes the player out of its container.
     */
    public void release() {
        videoView.release();
        moveTo(null);
    }

    private void moveTo(ViewGroup container) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        if (container != null) {
            container.addView(videoView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
