package com.meldebex.pike.manger;

import android.content.Context;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.PublishComment;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.util.HashMap;

/**
 * Publishes a comment on an article or video, or a reply to one of its comments, for the user
 * logged in (pref session_id). type is the comment type: "story" for an article, "video" for a
 * video, or the channel of an author's article or video.
 */
public class PublishCommentManger {
    private static final String PUBLISH_URL = "https://api.autoportal.example/comments/index/publish";

    private Context context;
    private HashMap<String, String> params = new HashMap<>();

    /**
     * @param targetId  the article or video commented on
     * @param commentId the comment replied to; "0" for a new comment
     * @param toUid     the user answered in that comment's thread; "0" for the comment's author
     */
    public PublishCommentManger(Context context, String content, String targetId, String commentId, String toUid, String type) {
        this.context = context;
        params.put("content", content);
        params.put("id", targetId);
        params.put("comment_id", commentId);
        params.put("to_uid", toUid);
        params.put("type", type);
        params.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        params.put("device_id", AppInfoUtil.getDeviceId(context));
    }

    /**
     * Sends the comment; the listener hears whether it was stored and the new comment's id. The
     * answer's message is shown either way.
     */
    public void publish(final OnFinishListener listener) {
        HttpLoader.post(PUBLISH_URL, params, PublishComment.class, 367, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                PublishComment result = (PublishComment) response;
                MyToast.showShortToast(context, result.getMessage());
                if (result.getCode() == 200) {
                    listener.onFinish(true, result.getData().getId());
                } else {
                    listener.onFinish(false, 0);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "请检查网络");
                listener.onFinish(false, 0);
            }
        });
    }

    public interface OnFinishListener {
        void onFinish(boolean success, int id);
    }
}
