/*
 * Renders one story in a personal car-mark history list as either a news item or a video item,
 * chosen by media type, and handles taps on the row, the comments area, the share button and the
 * like button. bindData stores the bean in dataBean, and onClick later reads and changes it, so a
 * bind must come before any click. A like is applied locally to the flag, the count and the icon,
 * then posted on the default EventBus as a CarMarkShareData event with a null view. A share posts
 * the same event type carrying shareView.
 */
package com.meldebex.pike.ui.adapter.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkHisPersonalList;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.ui.activity.NewDetaActivity;
import com.meldebex.pike.ui.activity.WebVideoPlayActivity;
import com.meldebex.pike.ui.eventbus.CarMarkShareData;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.utils.GlideRoundTransUtils;
import com.meldebex.pike.utils.MyToast;

import de.greenrobot.event.EventBus;

/**
 * 我的车志历史Story
 */
public class CarMarkHisStoryHolder extends BaseViewHolder<CarMarkHisPersonalList.DataBean> implements View.OnClickListener
{

    private TextView titleView;
    private TextView contentView;
    private TextView commentsView;
    private TextView shareView;
    private TextView zanView;
    /**
     * Bean from the latest bindData; onClick changes it in place, so binding the same object again
     * shows the liked state.
     */
    private CarMarkHisPersonalList.DataBean dataBean;
    private ImageView storyImage;
    private ImageView videoImage;
    private RelativeLayout headLayout;
    private RelativeLayout itemLayout;
    private ImageView supportImage;
    private LinearLayout zanLayout;
    private ImageView playImage;
    private LinearLayout shareLayout;
    private LinearLayout commentsLayout;
    private View bottomView;

    public CarMarkHisStoryHolder(ViewGroup parent) {
        super(parent, R.layout.layout_his_story_item);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        contentView = (TextView) findViewById(R.id.tv_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        storyImage = (ImageView) findViewById(R.id.iv_story);
        videoImage = (ImageView) findViewById(R.id.iv_video);
        shareView = (TextView) findViewById(R.id.tv_share);
        commentsView = (TextView) findViewById(R.id.tv_comments);
        zanView = (TextView) findViewById(R.id.tv_zan);
        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        supportImage = (ImageView) findViewById(R.id.ib_support);
        zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
        playImage = (ImageView) findViewById(R.id.iv_play);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);
        bottomView = findViewById(R.id.bottom);
        // The header and bottom areas are hidden once, at construction, and no bind path shows
        // them again.
        headLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(CarMarkHisPersonalList.DataBean bean) {
        dataBean = bean;
        titleView.setText(bean.getTitle());
        // Each counter shows its number when non-zero and a label otherwise: 转发 (share), 点赞
        // (like), 评论 (comment). A share_num of 5 shows "5", and 0 shows "转发".
        if (bean.getShare_num() != 0){
            shareView.setText(""+bean.getShare_num());
        }else {
            shareView.setText("转发");
        }
        if (bean.getZan_num() != 0){
            zanView.setText(""+bean.getZan_num());
        }else {
            zanView.setText("点赞");
        }
        if (bean.getPlnum() != 0){
            commentsView.setText(""+bean.getPlnum());
        }else {
            commentsView.setText("评论");
        }
        // Only these two media types are handled; for any other value the three image views keep
        // the visibility and content of the previous bind.
        if (bean.getMedia_type().equals("cheshihao_news")){
            storyImage.setVisibility(View.VISIBLE);
            videoImage.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            // Only the first picture is loaded, through the application context, with the rounded
            // transform and R.drawable.one as both placeholder and error image; getPiclist() needs
            // at least one entry here.
            Glide.with(AutomakerApplication.getAppContext()).load(bean.getPiclist().get(0)).transform(new GlideRoundTransUtils(getContext())).placeholder(R.drawable.one).error(R.drawable.one).into(storyImage);
        }else if (bean.getMedia_type().equals("cheshihao_video")){
            storyImage.setVisibility(View.GONE);
            videoImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);
            Glide.with(AutomakerApplication.getAppContext()).load(bean.getPiclist().get(0)).transform(new GlideRoundTransUtils(getContext())).placeholder(R.drawable.one).error(R.drawable.one).into(videoImage);
        }
        // This holder is the one listener for all four clickable areas, and onClick dispatches on
        // the view id.
        itemLayout.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        // The like icon follows is_zan: 1 shows his_zan_1, and any other value shows his_zan.
        if (bean.getIs_zan() == 1){
            supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan_1));
        }else {
            supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_zan:
                // A like counts only once. is_zan is set to 1, zan_num goes up by one in the bean,
                // the text shows the new count (7 becomes 8) and the icon switches, all before the
                // event is posted.
                if (dataBean.getIs_zan() != 1){
                    zanView.setEnabled(false);
                    dataBean.setIs_zan(1);
                    zanView.setText(dataBean.getZan_num()+1+"");
                    dataBean.setZan_num(dataBean.getZan_num()+1);
                    supportImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.his_zan_1));
                    EventBus.getDefault().post(new CarMarkShareData(dataBean,null));
                }else {
                    // Taps after a like land here and show the toast 亲，您已赞过 ("you have already
                    // liked it") instead of counting again.
                    MyToast.showShortToast(getContext(),"亲，您已赞过");
                }
                break;
            // Tapping the row and tapping the comments area lead to the same screen, chosen by
            // media type. News opens NewDetaActivity with the url and the id as a String. Video
            // opens WebVideoPlayActivity with the id in its own type. Both pass the channel
            // "cheshihao".
            case R.id.rl_item:
            case R.id.ll_comments:
                if (dataBean.getMedia_type().equals("cheshihao_news")){
                    Intent intent = new Intent(getContext(), NewDetaActivity.class);
                    intent.putExtra("url", dataBean.getUrl());
                    intent.putExtra("id", dataBean.getId() + "");
                    intent.putExtra("channel", "cheshihao");
                    getContext().startActivity(intent);
                }else if (dataBean.getMedia_type().equals("cheshihao_video")){
                    Intent intent = new Intent(getContext(), WebVideoPlayActivity.class);
                    intent.putExtra("channel", "cheshihao");
                    intent.putExtra("id", dataBean.getId());
                    getContext().startActivity(intent);
                }
                ((Activity)getContext()).overridePendingTransition(R.anim.open_in,R.anim.open_out);
                break;
            case R.id.ll_share:
                // The event carries shareView in the slot where the like branch passes null.
                EventBus.getDefault().post(new CarMarkShareData(dataBean,shareView));
                break;
            default:
                break;
        }
    }
}
