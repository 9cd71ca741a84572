// Stand-in for DKPlayer's VideoCacheManager: the cache of played videos. The stand-in player plays
// straight from the URL and keeps no cache, so nothing is ever cached.
package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * The video cache of the app.
 */
public class VideoCacheManager {
    private static VideoCacheManager instance;

    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    /** Whether the video at url is in the cache. */
    public boolean isCached(String url) {
        return false;
    }
}
