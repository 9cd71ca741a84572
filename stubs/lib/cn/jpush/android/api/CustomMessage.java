// Stand-in for JPush's CustomMessage: a push delivered to the app without a notification.
package cn.jpush.android.api;

/**
 * A custom (in-app) push message.
 */
public class CustomMessage {
}
