/*
 * Binds regular replies to list rows: user name, time, like count and comment text, with the
 * comment rendered as HTML so embedded images can load. The reply label posts a VideoCommentsEvent
 * on the default EventBus. The like area, for an item not yet liked, posts a like request built in
 * the shared stringCache map through HttpLoader. A true status from the server animates the row,
 * shows the liked icon and count, and records the like on the item. Each row's like button carries
 * the bound item as its tag so the late response touches only a row still showing that item.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CommentInfo;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.URLImageGetter;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentsListAdapter extends CommonAdapter<CommentInfo.DataBean.ReplysBean> {
    /**
     * Source id forwarded in reply events; storyId below goes into each like request as story_id.
     */
    private int sourceId;
    private String storyId;
    private String sessionId;
    private String deviceId;

    public CommentsListAdapter(Context context, int layoutResId, List<CommentInfo.DataBean.ReplysBean> data, int id, String storyId) {
        super(context, layoutResId, data);
        this.sourceId = id;
        this.storyId = storyId;
        // Read once here with an empty default, so a later change in shared preferences is not
        // seen by this adapter's requests.
        sessionId = SharedPreferencesUitl.getString(mContext, "session_id", "");
        deviceId = AppInfoUtil.getDeviceId(mContext);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final CommentInfo.DataBean.ReplysBean item,  int position) {
        helper
                .setText(R.id.tv_user_name, item.getUsername())
                .setText(R.id.tv_dt, item.getDt())
                .setText(R.id.zan, item.getDing() + "")
                .setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this reply's username and userid with the fixed -2, naming whom
                        // the next reply answers.
                        EventBus.getDefault().post(new VideoCommentsEvent(item.getUsername(), sourceId,item.getUserid(),-2));
                    }
                })
                .setOnClickListener(R.id.ll_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item already marked with isding 1, from the data or from an earlier
                        // success below, only gets a toast and no request.
                        if (item.getIsding() == 1) {
                            MyToast.showShortToast(mContext, "亲，您已赞过此条评论");
                        } else {
                            // The application-wide map is emptied before filling so parameters
                            // from any other request using it are not sent along.
                            AutomakerApplication.stringCache.clear();
                            AutomakerApplication.stringCache.put("act", "dingcomment");
                            AutomakerApplication.stringCache.put("story_id", storyId);
                            AutomakerApplication.stringCache.put("comment_id", item.getId() + "");
                            AutomakerApplication.stringCache.put("device_id", deviceId);
                            AutomakerApplication.stringCache.put("session_id", sessionId);
                            // The response type is Status; on a network error only a toast is
                            // shown and the item stays unliked, so another tap retries.
                            HttpLoader.post("https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", AutomakerApplication.stringCache, Status.class, 0x122, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int id, VolleyError error) {
                                    MyToast.showShortToast(mContext, "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int id, RBResponse response) {
                                    Status mStatus = (Status) response;
                                    // The row and item change only when the nested status is true;
                                    // a false status is silently ignored.
                                    if (mStatus.getData().getStatus()) {
                                        AnimationSet animSet = new AnimationSet(true);//共享插值器
                                        ScaleAnimation scaleAnim = new ScaleAnimation(0.5F,  //开始时的x坐标的伸缩尺寸
                                                1.0F,  //结束时的x坐标的伸缩尺寸
                                                0.5F,  //开始时的y坐标的伸缩尺寸
                                                1.0F,  //结束时的y坐标的伸缩尺寸
                                                Animation.RELATIVE_TO_SELF,  //x坐标的伸缩模式
                                                0.5F,  //收缩的中心点
                                                Animation.RELATIVE_TO_SELF,   //y坐标的伸缩模式
                                                0.5F //收缩的中心点
                                        );
                                        scaleAnim.setDuration(500);
                                        animSet.addAnimation(scaleAnim);
                                        // The row may have been recycled while the request was
                                        // pending; matching the tag against this item prevents
                                        // drawing the liked state onto another comment.
                                        if (helper.getView(R.id.ib_support).getTag() == item) {
                                            helper.startAnimation(R.id.ib_support, scaleAnim)
                                                    .setImageLoad(new UniversalImageLoad())
                                                    .setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.select_praise))
                                                    .setText(R.id.zan, (item.getDing() + 1) + "");
                                        }
                                        // The item is changed whether or not its row is still
                                        // visible, so rebinding it later shows the liked icon and
                                        // the new count.
                                        item.setDing(item.getDing() + 1);
                                        item.setIsding(1);
                                    }
                                }
                            });
                        }

                    }
                });
        // Tag refreshed on each bind to mark which item the recycled row now shows; the like
        // callback reads it.
        helper.getView(R.id.ib_support).setTag(item);
        TextView tv_content=(TextView) helper.getView(R.id.tv_comments);
        // Comment text is parsed as HTML; img tags are fetched through a URLImageGetter tied to
        // this TextView, and with no tag handler, tags Html.fromHtml does not know are dropped.
        tv_content.setText(Html.fromHtml(item.getComments(), new URLImageGetter(tv_content), null));
        // Both icon choices are applied so a recycled row does not keep the previous item's liked
        // state.
        if (item.getIsding() == 1) {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.select_praise));
        } else {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.normal_praise));
        }
        // Only an empty to_username hides the addressee label; otherwise it is shown with the
        // name, and both states are reset per bind.
        if (item.getTo_username().equals("")) {
            helper.setVisible(R.id.tv_to_uName, false);
        } else {
            helper.setVisible(R.id.tv_to_uName, true);
            helper.setText(R.id.tv_to_uName, item.getTo_username());
        }
        // The view with id ll is hidden on the last row only, e.g. position 2 of 3 items, and
        // shown on all others.
        if (position == mData.size() - 1) {
            helper.setVisible(R.id.ll, false);
        } else {
            helper.setVisible(R.id.ll, true);
        }
    }
}
