// Stand-in for DKPlayer's PlayerConfig: options of a player. The stand-in player always draws on a
// SurfaceView, keeps no cache and never rotates the screen, so the options are only kept as given.
package com.dueeeke.videoplayer.player;

/**
 * Player options, made with {@link Builder}.
 */
public class PlayerConfig {
    public final boolean usingSurfaceView;
    public final boolean enableCache;
    public final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        enableCache = builder.enableCache;
        autoRotate = builder.autoRotate;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean enableCache;
        private boolean autoRotate;

        /** Draw on a SurfaceView. */
        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        /** Cache what is played, so a second play reads from the cache. */
        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        /** Go full screen when the device is turned. */
        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
