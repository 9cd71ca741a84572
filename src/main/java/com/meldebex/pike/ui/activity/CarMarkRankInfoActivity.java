/*
 * Shows a ranking list loaded from a server, with a popup of keys that reloads the list for the
 * chosen key. loadRankData fills the list adapter and stores the response in infoBean, and the key
 * popup is built from that response's keys. As the app bar collapses, the toolbar fades from
 * transparent to opaque white and switches to dark icons and text. An EventBus subscription
 * updates the follow flag of matching rows when another screen posts a type-4 HomeRefreshEvent.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarMarkRankInfoBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CarMarkRankKeyAdapter;
import com.meldebex.pike.ui.adapter.CarMarkRankListAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.HomeRefreshEvent;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.utils.CarMarkAttentionUtil;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarMarkRankInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolBar_title;
    @BindView(R.id.toolbar_back)
    ImageView back_img;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.loading_view)
    View loading_view;

    private LinearLayoutManager layoutManager;
    private CarMarkRankListAdapter listAdapter;
    private CarMarkRankKeyAdapter keyAdapter;

    /**
     * Last successful response; it stays null until the first load succeeds, and the key popup
     * reads its keys from it.
     */
    private CarMarkRankInfoBean infoBean;
    private Intent intent;
    /**
     * Empty means no key has been chosen yet; only in that state does a successful load copy the
     * first key's label into tv_type.
     */
    private String selectedKey = "";
    private String url = "https://pk-apis.autosite.example/news/authors/rank";

    private PopupWindow keyPopup;
    /**
     * Created in initView and set to null in onDestroy, so the event thread can tell whether the
     * screen is gone.
     */
    private Handler handler;

    @Override
    protected void initStatusBar() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_car_mark_rank_info);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        handler=new Handler();
        toolBar_title.setText("影响力排行榜");
        layoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(layoutManager);
        listAdapter = new CarMarkRankListAdapter(this);
        lv_item_news.setAdapterWithProgress(listAdapter);
        lv_item_news.setEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The status bar height is taken from the top of the visible display frame, so the
                // scroll range is the app bar height minus the toolbar and status bar.
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                int totalScrollRange = appBarLayout.getHeight() - toolbar.getHeight() - statusBarHeight;
                int absOffset = Math.abs(verticalOffset);
                // Fully expanded: transparent toolbar, white back icon, title hidden.
                if (absOffset <= 0) {// 开始
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    back_img.setImageResource(R.drawable.white_return);
                    toolBar_title.setTextColor(getResources().getColor(R.color.white));
                    toolBar_title.setVisibility(View.GONE);

                } else if (0 < absOffset && absOffset < totalScrollRange) {
                    // Alpha grows linearly with the offset; with a range of 400 and an offset of
                    // 200 it is round(127.5) = 128.
                    int alpha = Math.round((float) (absOffset - 0) / totalScrollRange * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    // 126 splits the fade about halfway: below it the icons stay white on a mostly
                    // clear bar, and above it they switch to dark ones with a dark status bar and
                    // the title shown.
                    if (alpha <= 126) {
                        back_img.setImageResource(R.drawable.white_return);
                        toolBar_title.setTextColor(getResources().getColor(R.color.white));
                        Utils.setStatusBarDarkMode(false, CarMarkRankInfoActivity.this);
                        toolBar_title.setVisibility(View.GONE);
                    } else {
                        back_img.setImageResource(R.drawable.renturn);
                        toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                        Utils.setStatusBarDarkMode(true, CarMarkRankInfoActivity.this);
                        toolBar_title.setVisibility(View.VISIBLE);
                    }
                } else if (absOffset >= totalScrollRange) {//结束
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolBar_title.setTextColor(getResources().getColor(R.color.color_333333));
                    back_img.setImageResource(R.drawable.renturn);
                    toolBar_title.setVisibility(View.VISIBLE);
                }
            }
        });
        loadRankData();
    }

    @Override
    public void initListener() {
        back_img.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CarMarkRankInfoBean.DataBean.ListBean bean = listAdapter.getItem(position);
                // The profile screen gets the row id and the rank channel constant.
                intent = new Intent(context, CarMarkPersonalCenterActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("channel", CarMarkAttentionUtil.CHANNEL_RANK);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    private void loadRankData() {
        // Cleared first so that no entries from an earlier request are sent again; the current
        // selectedKey goes out each time.
        params.clear();
        params.put("key", selectedKey);
        params.put("type", "1");
        HttpLoader.request(url, params, CarMarkRankInfoBean.class, 379, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                infoBean = (CarMarkRankInfoBean) response;
                // The adapter is cleared before adding, so rows from a previous key never remain;
                // if data is null the list simply stays empty.
                listAdapter.clear();
                if (infoBean.getData() != null) {
                    listAdapter.addAll(infoBean.getData().getList());
                    if (selectedKey.equals("")) {
                        // Assumes the keys list has at least one entry whenever data is present.
                        tv_type.setText(infoBean.getData().getKeys().get(0).getValue());
                    }
                }
                // Hidden only on success; after an error only a toast is shown and the loading
                // view stays.
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_type:
                // The popup needs infoBean's keys, so clicks before the first successful load do
                // nothing.
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                View keyView = createKeyView();
                int margin = UIUtils.dp2px(6.0F);
                int popSize = (int) getResources().getDimension(R.dimen.base182dp);
                // A new popup is built on every click, with width from a dimension resource and
                // height that wraps the key list.
                keyPopup = new PopupWindow(keyView, popSize, LinearLayout.LayoutParams.WRAP_CONTENT);
                keyPopup.setFocusable(true);
                keyPopup.setOutsideTouchable(true);
                // With a background set and outside touches enabled, a tap outside the popup
                // dismisses it.
                keyPopup.setBackgroundDrawable(new BitmapDrawable());
                // Shifted 6dp to the left of tv_type.
                keyPopup.showAsDropDown(tv_type, -margin, 0);
                break;
        }
    }

    private View createKeyView() {
        View view = View.inflate(context, R.layout.layout_car_mark_rank_key, null);
        NestListView nestList = (NestListView) view.findViewById(R.id.nest_lv);
        nestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarMarkRankInfoBean.DataBean.KeysBean bean = keyAdapter.getItem(position);
                // The key is set before loadRankData so that the request carries it; the label is
                // set here because the success handler skips it once a key is chosen.
                selectedKey = bean.getKey();
                loadRankData();
                tv_type.setText(bean.getValue());
                keyPopup.dismiss();
            }
        });
        // Reads infoBean, so the popup can only be built after a successful load. Before that,
        // onClick does not build it.
        keyAdapter = new CarMarkRankKeyAdapter(context, R.layout.car_mark_rank_key_item, infoBean.getData().getKeys());
        nestList.setAdapter(keyAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending posts are dropped and the handler is set to null, so the event thread below
        // returns without posting.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }

    //订阅事件  更改关注按钮
    public void onEventMainThread(final HomeRefreshEvent event) {
        // Only type 4 is handled: the message is a row id and isRefreshing carries the new follow
        // state.
        if(event.getType()==4){
            final String message=event.getMessage();
            new Thread(){
                @Override
                public void run() {
                    // The field is read once into a local, so the null check and the post use the
                    // same reference even if onDestroy runs in between.
                    Handler h = handler;
                    if (h == null) {
                        return;
                    }
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty id is ignored, and every row with a matching id is updated
                            // and redrawn, not just the first.
                            if(!message.equals("")){
                                boolean followed=event.isRefreshing();
                                List<CarMarkRankInfoBean.DataBean.ListBean> listBeans=listAdapter.getAllData();
                                for(int i=0;i<listBeans.size();i++){
                                    String id=listBeans.get(i).getId();
                                    if(id!=null && id.equals(message)){
                                        if(followed){
                                            listBeans.get(i).setIs_focus(1);
                                        }else {
                                            listBeans.get(i).setIs_focus(0);
                                        }
                                        listAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }
}
