// Stand-in for CheckVersionLib's AllenVersionChecker: app update dialog and download.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Entry of the update checker. The app checks the version itself and hands the update over with
 * downloadOnly.
 */
public class AllenVersionChecker {
    private static AllenVersionChecker instance;
    private DownloadBuilder mission;

    public static AllenVersionChecker getInstance() {
        if (instance == null) {
            instance = new AllenVersionChecker();
        }
        return instance;
    }

    /** A mission that shows the update and downloads it, without checking the version. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        if (mission != null) {
            mission.cancel();
        }
        mission = new DownloadBuilder(uiData);
        return mission;
    }

    /** Closes the update dialog and stops the download of the current mission. */
    public void cancelAllMission(Context context) {
        if (mission != null) {
            mission.cancel();
            mission = null;
        }
    }
}
