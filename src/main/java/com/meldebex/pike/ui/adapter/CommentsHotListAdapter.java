/*
 * Binds hot replies to list rows through the CommonAdapter helper and wires two taps per row. A
 * tap on the reply label posts a VideoCommentsEvent on the default EventBus. A tap on the like
 * area, if the item is not yet liked, fills the application-wide stringCache map and posts it with
 * HttpLoader. On a true status in the response, the row's icon and count are updated and the
 * item's ding and isding values change. The item tag on the like button links each recycled row to
 * the item it currently shows, and the asynchronous callback depends on that link.
 */
package com.meldebex.pike.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.eventbus.VideoCommentsEvent;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 热门评论列表
 */
public class CommentsHotListAdapter extends CommonAdapter<NewsComment1.DataBean.HotBean.ReplysBean> {
    /**
     * Passed as the source id in every VideoCommentsEvent this adapter posts.
     */
    private int sourceId;
    private String storyId;
    private String sessionId;
    private String deviceId;

    public CommentsHotListAdapter(Context context, int layoutResId, List<NewsComment1.DataBean.HotBean.ReplysBean> data,int id, String storyId) {
        super(context, layoutResId, data);
        this.sourceId = id;
        this.storyId = storyId;
        // Session and device ids are read once at construction, the session with an empty-string
        // default, so each like request from this adapter sends the values current at that moment.
        sessionId = SharedPreferencesUitl.getString(mContext, "session_id", "");
        deviceId = AppInfoUtil.getDeviceId(mContext);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final NewsComment1.DataBean.HotBean.ReplysBean item,  int position) {
        helper
                .setText(R.id.tv_user_name, item.getUsername())
                .setText(R.id.tv_dt,item.getDt())
                .setText(R.id.tv_comments,item.getComments())
                .setText(R.id.zan,item.getDing()+"")
                .setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries this reply's username and userid plus the fixed -2, so
                        // the receiver gets the user being answered rather than the comment id.
                        EventBus.getDefault().post(new VideoCommentsEvent(item.getUsername(),sourceId,item.getUserid(),-2));
                    }
                })
                .setOnClickListener(R.id.ll_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isding of 1 comes either from the loaded data or from a successful like
                        // below; no request is sent in that case, only the toast.
                        if (item.getIsding() == 1) {
                            MyToast.showShortToast(mContext, "亲，您已赞过此条评论");
                        } else {
                            // stringCache is one map shared through the application; clearing it
                            // first keeps keys left by another request that used it out of this
                            // post.
                            AutomakerApplication.stringCache.clear();
                            AutomakerApplication.stringCache.put("act", "dingcomment");
                            AutomakerApplication.stringCache.put("story_id", storyId);
                            AutomakerApplication.stringCache.put("comment_id", item.getId() + "");
                            AutomakerApplication.stringCache.put("device_id", deviceId);
                            AutomakerApplication.stringCache.put("session_id", sessionId);
                            // The reply is parsed as Status; a network error only shows a toast
                            // and leaves the item and row untouched, so the user can tap again.
                            HttpLoader.post("https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", AutomakerApplication.stringCache, Status.class, 0x122, new HttpLoader.ResponseListener() {
                                @Override
                                public void onGetResponseError(int id, VolleyError error) {
                                    MyToast.showShortToast(mContext, "请检查网络");
                                }

                                @Override
                                public void onGetResponseSuccess(int id, RBResponse response) {
                                    Status mStatus = (Status) response;
                                    // Only a true status inside the response data counts as a
                                    // successful like; any other result changes nothing.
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
                                        // The response arrives after a delay, when this row view
                                        // may already be recycled for another item; the tag still
                                        // equals this item only if the row shows it, so only then
                                        // are the icon and count changed.
                                        if (helper.getView(R.id.ib_support).getTag() == item) {
                                            helper.startAnimation(R.id.ib_support, scaleAnim)
                                                    .setImageLoad(new UniversalImageLoad())
                                                    .setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.select_praise))
                                                    .setText(R.id.zan, (item.getDing() + 1) + "");
                                        }
                                        // The item is updated even if its row is gone from screen,
                                        // so the next onUpdate for it draws the liked icon and the
                                        // new count.
                                        item.setDing(item.getDing() + 1);
                                        item.setIsding(1);
                                    }
                                }
                            });
                        }

                    }
                });
        // Set on every bind so the tag always names the item this recycled row currently displays;
        // the like callback compares against it.
        helper.getView(R.id.ib_support).setTag(item);
        // Both icon states are set explicitly because a recycled row may still show the previous
        // item's icon.
        if (item.getIsding()==1) {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.select_praise));
        } else {
            helper.setImageBitmap(R.id.ib_support, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.normal_praise));
        }
        // An empty to_username hides the addressee label; any other value shows it with that name,
        // and both states are set for recycled rows.
        if(item.getTo_username().equals("")){
            helper.setVisible(R.id.tv_to_uName,false);
        }else{
            helper.setVisible(R.id.tv_to_uName,true);
            helper.setText(R.id.tv_to_uName,item.getTo_username());
        }
        // The view with id ll is hidden only on the last row, e.g. position 4 of 5 items, and made
        // visible again on every other row.
        if (position==mData.size()-1){
            helper.setVisible(R.id.ll,false);
        }else{
            helper.setVisible(R.id.ll,true);
        }
    }
}
