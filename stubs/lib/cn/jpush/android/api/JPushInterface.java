// Stand-in for JPush's JPushInterface. No JiGuang push server is reachable here: init registers this
// device under an id made on the device and kept in its preferences, so the id stays the same
// across starts; pushes arrive as the push service's broadcasts (see JPushMessageReceiver).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration and the push notifications on screen.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Registers this device for pushes. The first call makes the registration id.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
    }

    /**
     * This device's push id, or "" while init has never run.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    /** Page statistics: a page comes to the front. Nothing is reported. */
    public static void onResume(Context context) {
    }

    /** Page statistics: a page leaves the front. Nothing is reported. */
    public static void onPause(Context context) {
    }

    /** Removes the push notification with this id from the status bar. */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
