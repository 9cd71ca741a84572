package com.meldebex.pike.utils;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Following and unfollowing a media author (车市号). The answer's status says whether the user now
 * follows the author; it is posted as a type-4 HomeRefreshEvent carrying the caller's count and
 * message, which the author screens use to restyle their follow button or reload.
 */
public class CarMarkAttentionUtil {
    /**
     * The "channel" extra of an author page opened from the author lists.
     */
    public static final String CHANNEL = "cheshihao";
    /**
     * The "channel" extra of an author page opened from the author ranking.
     */
    public static final String CHANNEL_RANK = "cheshihao_rank";
    private static final int REQUEST_CODE = 362;
    private static Activity activity;

    /**
     * Without a login it opens the login page instead. count and message are handed on to the
     * HomeRefreshEvent.
     */
    public static void toggleAttention(Activity context, String userId, String type, final int count, final String message) {
        if (SharedPreferencesUitl.getString(context, "session_id", "").isEmpty()) {
            InspectionUtil.authLogin(context);
            return;
        }
        activity = context;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", type);
        HttpLoader.post("https://api.example/bbs/thread/focus-user", params, Status.class, REQUEST_CODE, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status status = (Status) response;
                if (status.getData() != null) {
                    EventBus.getDefault().post(new HomeRefreshEvent(4, count, status.getData().getStatus(), message));
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (activity != null) {
                    MyToast.showShortToast(activity, "请检查网络");
                }
            }
        });
    }

    /**
     * Drops the screen held for the pending answer and cancels that answer.
     */
    public static void release() {
        activity = null;
        HttpLoader.cancelRequest(REQUEST_CODE);
    }
}
