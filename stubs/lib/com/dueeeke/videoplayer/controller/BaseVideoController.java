// Stand-in for DKPlayer's BaseVideoController: the base of the controls laid over an IjkVideoView.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Controls over a player. The player adds the controller on top of its picture, hands itself over
 * with setMediaPlayer and reports each state change to setPlayState.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected IjkVideoView mediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The player's state changed to playState, one of IjkVideoView's STATE_* constants.
     */
    public void setPlayState(int playState) {
    }
}
