/*
 * Renders one video comment with its author, date, HTML body, nested replies and like count, and
 * lets the user like it, reply to it, open the author's profile or ask for all replies. setData
 * fills the views and wires the listeners. Replying and viewing all replies post
 * VideoCommentsEvent objects on the default EventBus, while liking runs sendPraise. sendPraise
 * fills the application-wide stringCache, sends the request through HttpLoader and, on code 200,
 * updates the bean and, only if it is still bound here, the icon and count.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.HisPersonalCenterActivity;
import com.meldebex.pike.ui.adapter.VideoAllCommentsReplyAdapter;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.meldebex.pike.ui.view.CircleImg;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.URLImageGetter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class VideoCommentHolder extends BaseViewHolder<NewsComment1.DataBean.ListBean> {
    private CircleImg headImage;
    private TextView usernameText;
    private NestListView allReplyList;
    private ImageView supportImage;
    private LinearLayout actionLayout;
    private LinearLayout replyLayout;
    private View tagView;
    private TextView tagTitleText;
    private TextView dateText;
    private TextView allLevelText;
    private TextView zanText;
    private TextView contentText;
    /**
     * The session id is read from shared preferences once, at construction, and reused for every
     * like request this holder sends.
     */
    String sessionId;
    private String videoId;
    /**
     * Holds the bean from the latest setData, so an asynchronous like response can tell whether
     * this holder still shows the comment it was sent for.
     */
    private NewsComment1.DataBean.ListBean boundBean;
    /**
     * Evaluated once per holder as part of construction, after the superclass constructor has run.
     */
    private String deviceId = AppInfoUtil.getDeviceId(getContext());

    /**
     * The video id is needed later by the reply adapter and by the video-comment like request.
     */
    public VideoCommentHolder(ViewGroup viewGroup, String id) {
        super(viewGroup, R.layout.news_comment_item);
        sessionId = SharedPreferencesUitl.getString(getContext(), "session_id", "");
        headImage = findViewById(R.id.iv_head);
        usernameText = findViewById(R.id.tv_username);
        allReplyList = findViewById(R.id.nlv_all_reply);
        supportImage = findViewById(R.id.ib_support);
        actionLayout = findViewById(R.id.ll_action);
        replyLayout = findViewById(R.id.tv_reply);
        tagView = findViewById(R.id.tag);
        tagTitleText = findViewById(R.id.tv_tag_title);
        dateText = findViewById(R.id.tv_date);
        allLevelText = findViewById(R.id.tv_all_level);
        zanText = findViewById(R.id.zan);
        contentText = findViewById(R.id.tv_content);
        this.videoId = id;
    }

    @Override
    public void setData(final NewsComment1.DataBean.ListBean listBean, int i, Context context) {
        // The bound bean is recorded first, so a like response that is still pending compares
        // against the current row.
        boundBean = listBean;
        // Only the first position carries the latest-comments header, and other positions hide it
        // explicitly because views are reused.
        if (i == 0) {
            tagView.setVisibility(View.VISIBLE);
            tagTitleText.setText("最新评论");
        } else {
            tagView.setVisibility(View.GONE);
        }
        usernameText.setText(listBean.getUsername());
        dateText.setText(listBean.getDt());
        // The comment body is parsed as HTML, and URLImageGetter supplies the inline images for
        // contentText.
        contentText.setText(Html.fromHtml(listBean.getComments(), new URLImageGetter(contentText), null));
        // The reply list appears as soon as there is one reply. Its adapter gets the comment id,
        // the video id and the position so replies can be tied back to this comment.
        if (listBean.getReplys().size() > 0) {
            allReplyList.setVisibility(View.VISIBLE);
            allReplyList.setAdapter(new VideoAllCommentsReplyAdapter(getContext(), R.layout.all_comment_reply_item, listBean.getReplys(), listBean.getId(), videoId, i));
        } else {
            allReplyList.setVisibility(View.GONE);
        }
        // The view-all link needs more than one reply. For three replies it shows the
        // check_all_reply string followed by 3条评论 >.
        if (listBean.getReplys().size() > 1) {
            allLevelText.setVisibility(View.VISIBLE);
            allLevelText.setText(getContext().getString(R.string.check_all_reply) + listBean.getReplys().size() + "条评论 >");
        } else {
            allLevelText.setVisibility(View.GONE);
        }
        zanText.setText(listBean.getDing() + "");
        ImageLoader.getInstance().displayImage(listBean.getUser_img_url(), headImage, ImageLoaderUtils.getDisplayOptions());
        // An isding value of 1 marks a comment the user has already liked, which shows the
        // selected icon. Any other value shows the normal icon.
        if (listBean.getIsding() == 1) {
            supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_praise));
        } else {
            supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.normal_praise));
        }
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is checked at click time, so after a successful like a second tap only
                // shows the already-liked toast and sends no request.
                if (listBean.getIsding() == 1) {
                    MyToast.showShortToast(getContext(), "亲，您已赞过此条评论");
                } else {
                    sendPraise(listBean);
                }

            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HisPersonalCenterActivity.class);
                // The profile is opened through the context passed to setData, which is cast to
                // Activity. Request code 1 is used so the caller can receive a result.
                intent.putExtra("id", listBean.getUserid());
                ((Activity) context).startActivityForResult(intent, 1);
                ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply event carries the author's name, the comment id, 0 and the row position.
                EventBus.getDefault().post(new VideoCommentsEvent(listBean.getUsername(), listBean.getId(), 0, i));
            }
        });
        allLevelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for all replies posts an event carrying only the comment id.
                EventBus.getDefault().post(new VideoCommentsEvent(listBean.getId()));
            }
        });
    }

    private void sendPraise(final NewsComment1.DataBean.ListBean listBean) {
        // stringCache is a shared static map, so it is cleared before this request's parameters go
        // in.
        AutomakerApplication.stringCache.clear();
        String url;
        // A non-null type selects the generic like endpoint, keyed by comment id. Otherwise the
        // video-comment endpoint is used, which also needs the video, device and session ids.
        if (listBean.getType() != null) {
            AutomakerApplication.stringCache.put("id", listBean.getId() + "");
            AutomakerApplication.stringCache.put("action", "zan");
            AutomakerApplication.stringCache.put("type", "cheshihao_comments");
            url = "https://pk-apis.example/user/person/zan-or-collect";
        } else {
            AutomakerApplication.stringCache.put("act", "dingVideoComment");
            AutomakerApplication.stringCache.put("video_id", videoId);
            AutomakerApplication.stringCache.put("comment_id", listBean.getId() + "");
            AutomakerApplication.stringCache.put("device_id", deviceId);
            AutomakerApplication.stringCache.put("session_id", sessionId);
            url = "https://api.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
        }
        // The value 290 is passed to HttpLoader along with the request, and the response is parsed
        // as Status.
        HttpLoader.request(url, AutomakerApplication.stringCache, Status.class, 290, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int i, VolleyError volleyError) {
                MyToast.showShortToast(getContext(), "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int i, RBResponse rbResponse) {
                Status status = (Status) rbResponse;
                // Only a response code of 200 counts as success, and any other code changes
                // nothing.
                if (status.getCode() == 200) {
                    // The bean is updated even if this holder has been recycled, so the new count
                    // and state appear whenever the comment is bound again.
                    listBean.setDing(listBean.getDing() + 1);
                    listBean.setIsding(1);
                    // If the holder now shows a different comment, the views are left alone so
                    // that comment's icon and count are not overwritten.
                    if (boundBean != listBean) {
                        return;
                    }
                    AnimationSet set = new AnimationSet(true);
                    // The icon scales from half size to full size around its centre over 500 ms.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    set.addAnimation(scaleAnimation);
                    supportImage.startAnimation(scaleAnimation);
                    supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_praise));
                    zanText.setText(listBean.getDing() + "");
                }
            }
        });
    }
}
