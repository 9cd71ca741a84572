package com.meldebex.pike.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.manger.PublishCommentManger;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.VideoAllCommentsAdapter;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.MyToast;

import java.util.HashMap;

/**
 * Bottom sheet with the comments of one small video and an input to comment. Constructing it
 * shows it; mode 1 (the "写评论" button) also puts the cursor into the input and opens the
 * keyboard. A reply tapped in the list arrives through addReply and turns the next send into a
 * reply to that comment. Sending needs a token; without one the login flow starts.
 */
public class SmallVideoCommentsDialog {
    static final String COMMENTS_URL = "https://api.example/comments/index/video-list";

    private Activity activity;
    private final String videoId;
    private String userName;
    private String token;
    private final String deviceId;
    private Dialog dialog;
    private TextView titleView;
    private EditText commentInput;
    private View loadingView;
    private LinearLayoutManager layoutManager;
    private VideoAllCommentsAdapter adapter;
    /**
     * The reply target set by addReply; 0 means a new comment on the video.
     */
    private int replyCommentId;
    private int replyToUid;
    private int replyPosition;

    public SmallVideoCommentsDialog(Activity activity, String videoId, String userName, String token, String deviceId, int mode) {
        this.activity = activity;
        this.videoId = videoId;
        this.userName = userName;
        this.token = token;
        this.deviceId = deviceId;
        dialog = createSheet(activity);
        titleView = (TextView) dialog.findViewById(R.id.tv_sv_title);
        commentInput = (EditText) dialog.findViewById(R.id.et_sv_comment);
        loadingView = dialog.findViewById(R.id.pb_sv_loading);
        RecyclerView recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAllCommentsAdapter(activity, videoId);
        recyclerView.setAdapter(adapter);
        ((FrameLayout) dialog.findViewById(R.id.fl_sv_list)).addView(recyclerView, 0);
        dialog.findViewById(R.id.tv_sv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        dialog.show();
        if (mode == 1) {
            showKeyboard(commentInput);
        }
        loadComments(0);
    }

    /**
     * The bottom sheet both comment dialogs share: full width, two thirds of the screen high, with
     * a close button.
     */
    static Dialog createSheet(Context context) {
        final Dialog sheet = new Dialog(context, R.style.ViewsDialog);
        sheet.setContentView(R.layout.view_small_video_comments);
        sheet.setCanceledOnTouchOutside(true);
        Window window = sheet.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 2 / 3f));
        }
        sheet.findViewById(R.id.iv_sv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        return sheet;
    }

    static void showKeyboard(final EditText input) {
        input.requestFocus();
        input.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, 0);
            }
        });
    }

    /**
     * Posts a comment on the video, or with a comment id a reply in that comment's thread to the
     * user toUid (0 for the comment's author), through the app's comment publishing.
     */
    static void publish(Context context, String videoId, String content, int commentId, int toUid,
                        PublishCommentManger.OnFinishListener listener) {
        new PublishCommentManger(context, content, videoId, String.valueOf(commentId), String.valueOf(toUid), "video")
                .publish(listener);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Makes the next send a reply to the comment replyId at list position listPosition, e.g.
     * addReply("小王", 12, 0, 3) shows "回复 小王：" in the input.
     */
    public void addReply(String replyName, int replyId, int toUid, int listPosition) {
        replyCommentId = replyId;
        replyToUid = toUid;
        replyPosition = listPosition;
        commentInput.setHint("回复 " + replyName + "：");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        showKeyboard(commentInput);
    }

    /**
     * Closes the dialog; called when the video screen is destroyed.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
    }

    /**
     * Loads the first comments; a scrollTo above 0 then brings that list position into view.
     */
    private void loadComments(final int scrollTo) {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("device_id", deviceId);
        params.put("page", "1");
        params.put("pagesize", "50");
        HttpLoader.request(COMMENTS_URL, params, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (dialog == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                NewsComment1 comments = (NewsComment1) response;
                titleView.setText(comments.getData().getTotalNum() + "条评论");
                adapter.clear();
                adapter.addAll(comments.getData().getList());
                if (scrollTo > 0) {
                    layoutManager.scrollToPosition(scrollTo);
                }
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
        if (TextUtils.isEmpty(content)) {
            MyToast.showShortToast(activity, "请输入评论内容");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            InspectionUtil.authLogin(activity);
            return;
        }
        publish(activity, videoId, content, replyCommentId, replyToUid, new PublishCommentManger.OnFinishListener() {
            @Override
            public void onFinish(boolean success, int id) {
                if (dialog == null || !success) {
                    return;
                }
                commentInput.setText("");
                commentInput.setHint(R.string.small_video_comment_hint);
                // After a reply the list comes back at the comment that was answered.
                loadComments(replyPosition);
                replyCommentId = 0;
                replyToUid = 0;
                replyPosition = 0;
            }
        });
    }
}
