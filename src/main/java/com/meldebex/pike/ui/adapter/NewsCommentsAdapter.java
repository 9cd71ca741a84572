/*
 * Renders each comment row (header on the first row only, avatar, HTML body, like count and a
 * reply-count link) and wires three taps: reply and open-replies post EventBus events, while like
 * sends an HTTP request. like gets its URL and form fields from the overridable putLikeParams and
 * blocks double sends through pendingLikes. The like button is tagged with its item, so an answer
 * that arrives after the row was reused leaves the new item's view alone.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.eventbus.CommentsEvent2;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.URLImageGetter;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Comments of an article, for the comment preview of the article page and its full comment list.
 * A tap on reply asks the page to reply to the comment (a CommentsEvent2 with comment id 0), a tap
 * on the reply count opens the comment's replies (a CommentsEvent2 with the comment id). A like is
 * sent once; the row then keeps the liked icon and the new count.
 */
public class NewsCommentsAdapter extends CommonAdapter<NewsComment1.DataBean.ListBean> {
    /**
     * The article (or video) the comments belong to.
     */
    protected final String id;
    /**
     * Shown in the header of the first row only; it is the count given to the constructor, not the
     * size of the list.
     */
    private final int total;
    /**
     * Read once at construction, so later changes to the stored session are not seen by this
     * adapter.
     */
    protected final String sessionId;
    protected final String deviceId;
    /**
     * Items whose like request is in flight; add returns false for one already here, so a second
     * tap before the answer sends nothing.
     */
    private final Set<NewsComment1.DataBean.ListBean> pendingLikes = new HashSet<>();

    public NewsCommentsAdapter(Context context, List<NewsComment1.DataBean.ListBean> data, String id, int total) {
        super(context, R.layout.news_comment_item, data);
        this.id = id;
        this.total = total;
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        deviceId = AppInfoUtil.getDeviceId(context);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final NewsComment1.DataBean.ListBean item, int position) {
        // A null reply list counts as zero, which hides the reply link; with three replies the
        // link starts with 3.
        int replyCount = item.getReplys() == null ? 0 : item.getReplys().size();
        helper.setVisible(R.id.tag, position == 0)
                .setText(R.id.tv_tag_title, "最新评论（" + total + "）")
                .setText(R.id.tv_username, item.getUsername())
                .setText(R.id.tv_date, item.getDt())
                .setText(R.id.zan, item.getDing() + "")
                .setVisible(R.id.nlv_all_reply, false)
                .setVisible(R.id.tv_all_level, replyCount > 0)
                .setText(R.id.tv_all_level, replyCount + "条回复 >")
                .setImageDrawable(R.id.ib_support, mContext.getResources().getDrawable(
                        item.getIsding() == 1 ? R.drawable.select_praise : R.drawable.normal_praise))
                .setImageLoad(new UniversalImageLoad())
                .setImageUrl(R.id.iv_head, item.getUser_img_url());
        // Records which item this view shows now; the like callback compares against it to tell
        // whether the row was reused meanwhile.
        helper.getView(R.id.ib_support).setTag(R.id.ib_support, item);
        TextView content = helper.getView(R.id.tv_content);
        // The comment body is parsed as HTML, and URLImageGetter fetches its inline images into
        // the same TextView.
        content.setText(Html.fromHtml(item.getComments(), new URLImageGetter(content), null));
        helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(item);
            }
        }).setOnClickListener(R.id.tv_all_level, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplies(item);
            }
        }).setOnClickListener(R.id.ll_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already liked rows only get a toast; the state is read from the item, so it
                // survives rebinding.
                if (item.getIsding() == 1) {
                    MyToast.showShortToast(mContext, "亲，您已赞过此条评论");
                } else if (pendingLikes.add(item)) {
                    like(helper, item);
                }
            }
        });
    }

    /**
     * Asks the page to reply to the comment's author.
     */
    protected void reply(NewsComment1.DataBean.ListBean item) {
        EventBus.getDefault().post(new CommentsEvent2(item.getUsername(), 0, item.getId()));
    }

    /**
     * Asks the page to open the comment's replies.
     */
    protected void openReplies(NewsComment1.DataBean.ListBean item) {
        EventBus.getDefault().post(new CommentsEvent2(item.getId()));
    }

    /**
     * The like request of one comment: article comments are liked with act=dingcomment.
     */
    protected String putLikeParams(HashMap<String, String> params, NewsComment1.DataBean.ListBean item) {
        // Subclasses replace both the fields and the returned URL; like sends whatever this puts
        // in params to the URL it returns.
        params.put("act", "dingcomment");
        params.put("story_id", id);
        params.put("comment_id", item.getId() + "");
        params.put("device_id", deviceId);
        params.put("session_id", sessionId);
        return "https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0";
    }

    private void like(final BaseAdapterHelper helper, final NewsComment1.DataBean.ListBean item) {
        HashMap<String, String> params = new HashMap<>();
        String url = putLikeParams(params, item);
        // Posts the form with request code 290 and casts the parsed response to Status.
        HttpLoader.post(url, params, Status.class, 290, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Cleared first on every answer, so the comment can be liked again if the server
                // did not return 200.
                pendingLikes.remove(item);
                if (((Status) response).getCode() == 200) {
                    // Grows the icon from half size to full around its centre over 500 ms.
                    ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(500);
                    // The item data is updated even if its row was reused, so the next bind shows
                    // the liked icon and the new count, for example 4 becomes 5.
                    item.setDing(item.getDing() + 1);
                    item.setIsding(1);
                    // If the view now carries another item, the animation and icon are skipped so
                    // they do not land on the wrong comment.
                    if (helper.getView(R.id.ib_support).getTag(R.id.ib_support) != item) {
                        return;
                    }
                    helper.startAnimation(R.id.ib_support, scale)
                            .setImageDrawable(R.id.ib_support, mContext.getResources().getDrawable(R.drawable.select_praise))
                            .setText(R.id.zan, item.getDing() + "");
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Also cleared on failure, so a new tap can retry.
                pendingLikes.remove(item);
                MyToast.showShortToast(mContext, "请检查网络");
            }
        });
    }
}
