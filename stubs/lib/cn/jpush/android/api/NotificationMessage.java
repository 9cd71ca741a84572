// Stand-in for JPush's NotificationMessage: a push shown as a notification.
package cn.jpush.android.api;

/**
 * A push notification: its id on screen and its extras as a JSON object string ("{}" for none).
 */
public class NotificationMessage {
    public int notificationId;
    public String notificationExtras = "{}";
}
