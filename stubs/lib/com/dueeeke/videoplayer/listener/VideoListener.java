// Stand-in for DKPlayer's VideoListener: playback events of an IjkVideoView.
package com.dueeeke.videoplayer.listener;

/**
 * Playback events, on the main thread. onInfo passes on MediaPlayer's info codes (3: the first
 * video frame is shown).
 */
public interface VideoListener {
    void onPrepared();

    void onInfo(int what, int extra);

    void onComplete();

    void onError();
}
