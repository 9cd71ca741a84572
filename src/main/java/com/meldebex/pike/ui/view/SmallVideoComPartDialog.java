/*
 * Shows the replies to one comment on a small video in the shared bottom sheet, and posts new
 * replies to it. The constructor builds and shows the sheet. loadReplies then fetches the video's
 * first page of comments and picks this comment's replies out of it. send publishes through the
 * comments dialog's publish helper; on success it resets the input and runs loadReplies again.
 * addReply only changes who the next send addresses. release sets dialog to null, and both network
 * callbacks check that field first, so a response that arrives after release changes nothing.
 */
package com.meldebex.pike.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.manger.PublishCommentManger;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CommentsHotListAdapter;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet with all replies to one comment of a small video ("查看全部" in the comments
 * dialog), with an input that replies to the comment. The replies are those the video's comment
 * list carries for that comment. A reply tapped in the list arrives through addReply and
 * addresses the next send to that user. Constructing it shows it.
 */
public class SmallVideoComPartDialog {

    private Activity activity;
    private final String videoId;
    private final String commentId;
    /**
     * Not final, so setToken can refresh it, for example after the login that send starts when the
     * token is empty.
     */
    private String token;
    private final String deviceId;
    private Dialog dialog;
    private TextView titleView;
    private EditText commentInput;
    private View loadingView;
    private ListView replyList;
    /**
     * The user a reply goes to; 0 means the comment's author.
     */
    private int replyToUid;

    public SmallVideoComPartDialog(Activity activity, String videoId, String commentId, String token, String deviceId) {
        this.activity = activity;
        this.videoId = videoId;
        this.commentId = commentId;
        this.token = token;
        this.deviceId = deviceId;
        dialog = SmallVideoCommentsDialog.createSheet(activity);
        titleView = (TextView) dialog.findViewById(R.id.tv_sv_title);
        commentInput = (EditText) dialog.findViewById(R.id.et_sv_comment);
        loadingView = dialog.findViewById(R.id.pb_sv_loading);
        replyList = new ListView(activity);
        ((FrameLayout) dialog.findViewById(R.id.fl_sv_list)).addView(replyList, 0);
        dialog.findViewById(R.id.tv_sv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        dialog.show();
        loadReplies();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Addresses the next reply to the user toUid of the comment replyId, e.g.
     * addReply("小王", 12, 3005) shows "回复 小王：" in the input.
     */
    public void addReply(String replyName, int replyId, int toUid) {
        // This value is kept until a successful send resets it to 0. A failed send keeps it, and a
        // second addReply replaces it.
        replyToUid = toUid;
        commentInput.setHint("回复 " + replyName + "：");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        SmallVideoCommentsDialog.showKeyboard(commentInput);
    }

    /**
     * Closes the dialog; called when the video screen is destroyed.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The network callbacks test for this null so they can drop responses that arrive after
        // release.
        dialog = null;
        activity = null;
    }

    private void loadReplies() {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("device_id", deviceId);
        // Only page 1, with up to 50 comments, is read. If the comment is not among them, the list
        // comes out empty and the title reads 0条回复.
        params.put("page", "1");
        params.put("pagesize", "50");
        HttpLoader.request(SmallVideoCommentsDialog.COMMENTS_URL, params, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (dialog == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                List<NewsComment1.DataBean.HotBean.ReplysBean> replys = new ArrayList<>();
                for (NewsComment1.DataBean.ListBean comment : ((NewsComment1) response).getData().getList()) {
                    // The ids are compared as text with commentId. A match without replies keeps
                    // the empty list, and when ids repeat, the last match wins.
                    if (String.valueOf(comment.getId()).equals(commentId) && comment.getReplys() != null) {
                        replys = comment.getReplys();
                    }
                }
                titleView.setText(replys.size() + "条回复");
                // Integer.parseInt needs commentId to be a decimal number; otherwise it throws
                // NumberFormatException, both here and in send.
                replyList.setAdapter(new CommentsHotListAdapter(activity, R.layout.small_video_reply_item,
                        replys, Integer.parseInt(commentId), videoId));
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                if (dialog != null) {
                    loadingView.setVisibility(View.GONE);
                    MyToast.showShortToast(activity, "请检查网络");
                }
            }
        });
    }

    private void send() {
        String content = commentInput.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty and is never sent.
        if (TextUtils.isEmpty(content)) {
            MyToast.showShortToast(activity, "请输入评论内容");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            InspectionUtil.authLogin(activity);
            return;
        }
        // This comment is passed as the thread and replyToUid as the addressee, so without a prior
        // addReply the reply goes to the comment's author.
        SmallVideoCommentsDialog.publish(activity, videoId, content, Integer.parseInt(commentId), replyToUid,
                new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int id) {
                        // On failure nothing is reset, so the typed text and the addressee stay
                        // for another try.
                        if (dialog == null || !success) {
                            return;
                        }
                        commentInput.setText("");
                        commentInput.setHint(R.string.small_video_comment_hint);
                        // The addressee goes back to the comment's author, matching the hint
                        // restored above.
                        replyToUid = 0;
                        loadReplies();
                    }
                });
    }
}
