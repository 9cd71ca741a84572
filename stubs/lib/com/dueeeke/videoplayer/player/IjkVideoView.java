// Stand-in for DKPlayer's IjkVideoView (a video view over ijkplayer). This one plays with the
// platform's android.media.MediaPlayer on a SurfaceView, with the controller laid over it.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;

/**
 * A video view: setUrl, then start; pause, resume and release follow the screen's lifecycle.
 * Playback events go to the VideoListener and state changes to the controller.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private BaseVideoController controller;
    private VideoListener videoListener;
    private PlayerConfig playerConfig;
    private String url;
    private String title;
    private int skipPosition;
    private boolean mute;
    private boolean enableAudioFocus = true;
    private int bufferedPercentage;
    private int state = STATE_IDLE;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    /** Lays controller over the picture in place of the previous one. */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(state);
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The video to play on the next start. */
    public void setUrl(String url) {
        this.url = url;
        this.skipPosition = 0;
    }

    /** The video to play on the next start, from position ms on. */
    public void skipPositionWhenPlay(String url, int position) {
        this.url = url;
        this.skipPosition = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * How the picture fits the view (0 default, 3 fill the view). The stand-in's surface always
     * fills the view.
     */
    public void setScreenScale(int screenScale) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** Whether start takes the audio focus from other players (on by default). */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        this.enableAudioFocus = enableAudioFocus;
    }

    /**
     * Plays the URL from the start (or the skip position). A paused video goes on instead, and a
     * video already playing or preparing is left alone.
     */
    public void start() {
        if (state == STATE_PAUSED) {
            resume();
            return;
        }
        if (url == null || state == STATE_PLAYING || state == STATE_PREPARING) {
            return;
        }
        releasePlayer();
        if (enableAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (videoListener != null) {
                    videoListener.onPrepared();
                }
                if (skipPosition > 0) {
                    mp.seekTo(skipPosition);
                }
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (videoListener != null) {
                    videoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercentage = percent;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_PLAYBACK_COMPLETED);
                if (videoListener != null) {
                    videoListener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        setMute(mute);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        setState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // Reported after start returns, as a failure while preparing would be.
            final MediaPlayer failed = player;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (player == failed) {
                        fail();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Stops and frees the player; the URL stays for a later start. */
    public void release() {
        releasePlayer();
        if (enableAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Position in ms; 0 while nothing is prepared. */
    public int getCurrentPosition() {
        return hasPrepared() ? player.getCurrentPosition() : 0;
    }

    /** Length in ms; 0 while nothing is prepared. */
    public int getDuration() {
        return hasPrepared() ? player.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    private boolean hasPrepared() {
        return state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETED;
    }

    private void fail() {
        releasePlayer();
        setState(STATE_ERROR);
        if (videoListener != null) {
            videoListener.onError();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        bufferedPercentage = 0;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }
}
