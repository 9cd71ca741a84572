/*
 * Shows the cars under one custom tag taken from the launching intent: a header with the tag's
 * picture, title and description, a list of cars, and a footer that opens a filtered search.
 * initView sets up the list and a toolbar that fades in as the header collapses, then calls
 * loadTags. The HTTP response from loadTags fills the header, the adapter and the footer in one
 * step. initListeners reads the adapter created in initView, so it must run after it. Tapping a
 * car opens its detail screen with its name and id, and the toolbar back button closes this
 * screen.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarRecommendBean;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CarRecommendAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 车型特色列表界面
 */

public class CarRecommendActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The car list. Its adapter is set in initView and is filled only by the tag response.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.tv_doc)
    TextView tv_doc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    private NewsItem.DataEntity.Data1Entity dataEntity;
    private LinearLayoutManager layoutManager;
    private CarRecommendAdapter adapter;
    /**
     * Reused for every launch, and rebuilt by each click before startActivity.
     */
    private Intent intent;
    private String customTag;
    private int page=1;
    /**
     * Endpoint queried with custom_tag; its answer is parsed as a CarRecommendBean.
     */
    private String tagsUrl = "https://pk-apis.example/product/select/get-tags-car";
    /**
     * Set from the response. The footer click checks it for null before building a Condition.
     */
    private CarRecommendBean.DataBean.TagInfoBean tagInfo;
    private Condition condition;

    @BindView(R.id.loading_view)
    View loading_view;
    /**
     * Inflated in initView before loadTags runs, so it already exists when the footer's
     * onCreateView returns it.
     */
    private View bottomView;
    private CarRecommendBean carBean;

    @Override
    protected void initData() {
    }
    private void loadTags() {

        // Clears the params map so that custom_tag is the only key sent, whatever the map held
        // before.
        params.clear();
        params.put("custom_tag", customTag);
        // Request code 381 identifies this call to the listener. On failure only a network toast
        // is shown, and the loading view stays visible.
        HttpLoader.request(tagsUrl,params, CarRecommendBean.class, 381, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                MyToast.showShortToast(context,"请检查网络");
            }
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Casts the response to CarRecommendBean. Header texts, image, list items and
                // footer are all set in this one callback, and only this callback hides the
                // loading view.
                carBean = (CarRecommendBean) response;
                tagInfo = carBean.getData().getTag_info();
                tv_title.setText(tagInfo.getTxt());
                toolBar_title.setText(tagInfo.getTxt());
                tv_doc.setText(tagInfo.getDesc());
                ImageLoader.getInstance().displayImage(tagInfo.getImgon(),bg, ImageLoaderUtils.getDisplayOptions());
                adapter.addAll(carBean.getData().getList());
                loading_view.setVisibility(View.GONE);
                // The footer always returns the same bottomView instance. Its click builds a
                // Condition from the tag's select type, select value and text, then opens
                // ConditionResultActivity with type "new".
                adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return bottomView;
                    }

                    @Override
                    public void onBindView(View view) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tagInfo!=null){
                                    condition=new Condition();
                                    condition.setType(tagInfo.getSelect_type());
                                    condition.setValue(tagInfo.getSelect_value());
                                    condition.setName(tagInfo.getTxt());
                                    intent=new Intent(context, ConditionResultActivity.class);
                                    intent.putExtra("type","new");
                                    intent.putExtra("condition",condition);
                                    startActivity(intent);
                                }


                            }
                        });


                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_recommend);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        // The tag taken from the launching intent is the only input sent with the request.
        customTag = getIntent().getStringExtra("custom_tag");
        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        adapter = new CarRecommendAdapter(this);
        lv_item_news.setAdapterWithProgress(adapter);
        lv_item_news.setEnabled(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The top of the window's visible frame is subtracted below, so the fade completes
                // when the toolbar reaches that top edge.
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                int startHeight = outRect.top;

                // The scroll distance over which the toolbar fades. Example: appBar 600, toolbar
                // 150 and frame top 60 give a range of 390.
                int totalScrollRange = appBarLayout.getHeight() - toolbar.getHeight() -startHeight;


                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so its absolute value is the distance scrolled.
                int absVerticalOffset = Math.abs(verticalOffset);
                int minOffset = 0;
                if (absVerticalOffset <= minOffset) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));

                    toolBar_title.setVisibility(View.GONE);
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                } else if (absVerticalOffset > minOffset && absVerticalOffset < totalScrollRange) {

                    // Alpha grows linearly with scroll. With the 390 range, an offset of -195
                    // gives round(195/390*255) = round(127.5) = 128. This branch needs the offset
                    // to be above 0 and below the range, so the range is positive here and the
                    // division never divides by zero.
                    int alpha = Math.round(((float) (absVerticalOffset - minOffset) / totalScrollRange) * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

                    // Above alpha 126 the dark back icon, dark title and dark status-bar mode
                    // replace the white ones, so the 128 from the example picks the dark set.
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarDarkMode(false, CarRecommendActivity.this);
                        toolBar_title.setVisibility(View.GONE);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarDarkMode(true, CarRecommendActivity.this);
                        toolBar_title.setVisibility(View.VISIBLE);

                    }
                } else if (absVerticalOffset >= totalScrollRange) {
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    toolBar_title.setVisibility(View.VISIBLE);
                }
            }
        });
        //    底部加载更多
        bottomView = View.inflate(context, R.layout.layout_bottom_more, null);
        // Gives the footer full width and a fixed height of base30dp.
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.base30dp)));
    //    获取标签
        loadTags();


    }

    @Override
    public void initListeners() {
        back_img.setOnClickListener(this);
        //点击监听
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's items, which all come from the tag response.
                CarRecommendBean.DataBean.ListBean listBean = adapter.getItem(position);
                intent = new Intent(context, CarSpecificsActivity.class);
                intent.putExtra("name", listBean.getName());
                intent.putExtra("id", listBean.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only back_img registers this activity as its click listener, so toolbar_back is the only
        // case handled. It finishes with the back_in/back_out animation pair.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }
}
