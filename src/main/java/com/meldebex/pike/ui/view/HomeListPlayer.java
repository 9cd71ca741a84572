package com.meldebex.pike.ui.view;

import android.content.Context;

import com.meldebex.pike.global.AutomakerApplication;

/**
 * The shared player of the home feed's video items, kept apart from the ListPlayer of other
 * lists so each goes on with its own video.
 */
public class HomeListPlayer extends ListPlayer {
    private static HomeListPlayer instance;

    private HomeListPlayer(Context context) {
        super(context);
    }

    public static HomeListPlayer getInstance() {
        return getInstance(AutomakerApplication.getAppContext());
    }

    public static HomeListPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new HomeListPlayer(context.getApplicationContext());
        }
        return instance;
    }
}
