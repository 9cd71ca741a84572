// Stand-in for JPush's JPushMessageReceiver: the base of the app's receivers of push events. No JiGuang
// push service runs here; whoever stands in for it sends its broadcasts (action below, category the
// app's package) and this class turns them into the callbacks: RECEIVE_MESSAGE a custom message;
// NOTIFICATION_RECEIVED a push notification, first put in the status bar as the service would (a tap
// on it sends NOTIFICATION_OPENED with the same extras); NOTIFICATION_OPENED a tapped notification;
// TAG_, CHECK_TAG_, ALIAS_ and MOBILE_NUMBER_OPERATOR_RESULT the results of those operations.
// A notification's extras: cn.jpush.android.NOTIFICATION_ID (int), cn.jpush.android.ALERT (its
// text), cn.jpush.android.NOTIFICATION_CONTENT_TITLE (its title, else the app's name) and
// cn.jpush.android.EXTRA (a JSON object string). Callbacks do nothing unless overridden.
package cn.jpush.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Receives push events; subclasses override the callbacks they handle.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION = "cn.jpush.android.intent.";
    private static final String CHANNEL_ID = "jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((ACTION + "RECEIVE_MESSAGE").equals(action)) {
            onMessage(context, new CustomMessage());
        } else if ((ACTION + "NOTIFICATION_RECEIVED").equals(action)) {
            NotificationMessage message = notificationMessage(intent);
            showNotification(context, intent, message.notificationId);
            onNotifyMessageArrived(context, message);
        } else if ((ACTION + "NOTIFICATION_OPENED").equals(action)) {
            onNotifyMessageOpened(context, notificationMessage(intent));
        } else if ((ACTION + "TAG_OPERATOR_RESULT").equals(action)) {
            onTagOperatorResult(context, new JPushMessage());
        } else if ((ACTION + "CHECK_TAG_OPERATOR_RESULT").equals(action)) {
            onCheckTagOperatorResult(context, new JPushMessage());
        } else if ((ACTION + "ALIAS_OPERATOR_RESULT").equals(action)) {
            onAliasOperatorResult(context, new JPushMessage());
        } else if ((ACTION + "MOBILE_NUMBER_OPERATOR_RESULT").equals(action)) {
            onMobileNumberOperatorResult(context, new JPushMessage());
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0);
        if (intent.hasExtra("cn.jpush.android.EXTRA")) {
            message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        }
        return message;
    }

    private static void showNotification(Context context, Intent intent, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Intent opened = new Intent(ACTION + "NOTIFICATION_OPENED").setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtras(intent);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("cn.jpush.android.ALERT"))
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
