package com.meldebex.pike.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.meldebex.pike.bean.MessageBean;
import com.meldebex.pike.jpush.LocalBroadcastManager;
import com.meldebex.pike.jpush.TagAliasOperatorHelper;
import com.meldebex.pike.ui.activity.CommunityDetailsActivity;
import com.meldebex.pike.ui.activity.MainActivity;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.NewsCommentsActivity;
import com.meldebex.pike.utils.GsonUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush callbacks: opens a screen when a notification is tapped, keeps the unread badge
 * count in SharedPreferences, and passes tag/alias/mobile results to TagAliasOperatorHelper.
 */
public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiver";
    private Intent targetIntent;
    private int notifyCount=0;
    private int badgeCount=0;
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        String messageString = "[onMessage] " + customMessage;
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String messageString = "[onNotifyMessageOpened] " + message;
        //打开自定义的Activity
        if(!"{}".equals(message.notificationExtras)){
            try {
                MessageBean msgbean=GsonUtil.fromJson(message.notificationExtras, MessageBean.class);
                // is_global is checked before type, so a message with is_global "1" opens the news
                // screen whatever its type.
                if(msgbean.getIs_global().equals("1")){//新闻
                    targetIntent = new Intent(context, NewDetaActivity.class);
                    targetIntent.putExtra("id",msgbean.getId());
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("imgurl",msgbean.getSmall());
                    targetIntent.putExtra("title",msgbean.getTitle());
                }else if(msgbean.getType().equals("comments_zan")|msgbean.getType().equals("news_comment_reply")|msgbean.getType().equals("news_comment")){
                    targetIntent = new Intent(context, NewsCommentsActivity.class);
                    targetIntent.putExtra("id",msgbean.getId());
                    targetIntent.putExtra("shareUrl",msgbean.getUrl());
                    targetIntent.putExtra("title",msgbean.getTitle());
                    targetIntent.putExtra("imgurl",msgbean.getSmall());
                }
                else if(msgbean.getType().equals("bbs_comment_reply")|msgbean.getType().equals("bbs_comment_zan")|msgbean.getType().equals("bbs_comment")){
                    targetIntent = new Intent(context, CommunityDetailsActivity.class);
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("title","");
                    targetIntent.putExtra("type",1);
                }else if(msgbean.getType().equals("bbs_focus")){
                    targetIntent = new Intent(context, CommunityDetailsActivity.class);
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("title","我的粉丝");
                    targetIntent.putExtra("type",1);
                }else if (msgbean.getType().equals("user_message")){
                    targetIntent = new Intent(context, CommunityDetailsActivity.class);
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("title","");
                    targetIntent.putExtra("type",1);
                }else if (msgbean.getType().equals("bbs_zan")){
                    targetIntent = new Intent(context, CommunityDetailsActivity.class);
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("title","");
                    targetIntent.putExtra("type",1);
                }else if(msgbean.getType().equals("news_zan")){
                    targetIntent = new Intent(context, NewDetaActivity.class);
                    targetIntent.putExtra("url",msgbean.getUrl());
                    targetIntent.putExtra("id",msgbean.getId());
                    targetIntent.putExtra("imgurl",msgbean.getSmall());
                    targetIntent.putExtra("title",msgbean.getTitle());
                }
                // NEW_TASK is required because this context is a receiver context, not an
                // Activity; starting an activity from it without this flag throws.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(targetIntent);
            }catch (Exception e){
            }
        }
        else{
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
        // Runs after the launch attempt on both paths.
        super.onNotifyMessageOpened(context, message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        String messageString = "[onRegister] " + registrationId;
        // Unlike sendMessageBroadcast, this is a global broadcast through the Context, carrying
        // the registration ID under "rid".
        Intent intent = new Intent("com.jiguang.demo.message");
        intent.putExtra("rid", registrationId);
        context.sendBroadcast(intent);
    }
    @Override
    public void onConnected(Context context, boolean connected) {
        String messageString = "[onConnected] " + connected;
    }
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        String messageString = "[onCommandResult] " + cmdMessage;
    }
    /**
     * Formats a bundle for logging. Each known key is read with its own type, because getString
     * returns null for an int or boolean value. The JSON in EXTRA is expanded to one line per key:
     * {"a":"1","b":2} gives "[a - 1]" and "[b - 2]". An empty EXTRA is skipped, and malformed JSON
     * adds nothing.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        String messageString = "[onNotifyMessageArrived] " + message;
        // The count is read from and written back to SharedPreferences rather than kept in the
        // field, so it survives across receiver instances. For example, a stored 3 becomes 4.
        badgeCount = SharedPreferencesUitl.getInt(context, "badgeCount", 0);
        badgeCount = badgeCount+1;
        SharedPreferencesUitl.putInt(context, "badgeCount",badgeCount);
        // Forwards the extras in-process, but only when they are not "{}".
        sendMessageBroadcast(context,message.notificationExtras, message.notificationId);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        String messageString = "[onNotifyMessageDismiss] " + message;
        // Dismissing any single notification resets the whole count to 0; it does not decrement.
        SharedPreferencesUitl.putInt(context, "badgeCount",0);

    }


    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String clickAction = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A missing action extra returns before any comparison.
        if (clickAction == null) {
            return;
        } else if ( clickAction.equals( "my_extra1" )) {
        } else if (clickAction.equals( "my_extra2" )) {
        } else if (clickAction.equals( "my_extra3" )) {
        }
    }
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper is notified before the superclass call; the other operator-result callbacks
        // below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        String messageString = "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source;
    }

    /**
     * Sends action "com.meldebex.pike.MESSAGE_RECEIVED_ACTION" with extras "notifactionId" and
     * "extras" as a local broadcast. Only receivers registered with this same
     * LocalBroadcastManager get it.
     */
    private void sendMessageBroadcast(Context context,String notifyMessage,int notifaction_id) {
        if(!"{}".equals(notifyMessage)){
            Intent msgIntent = new Intent("com.meldebex.pike.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("notifactionId",notifaction_id);
            msgIntent.putExtra("extras",notifyMessage);
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);

        }
    }
}
