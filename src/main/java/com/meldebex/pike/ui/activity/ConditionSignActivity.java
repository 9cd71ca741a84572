/*
 * Lets the user pick car brands as search conditions and shows live how many cars match. initViews
 * inflates the layout, registers with EventBus and reads the brand groups, current conditions,
 * type and mode from the launching intent. setupListeners must run after that: it builds the
 * letter-grouped brand list and starts the first count query. Each ConditionSignEvent adds or
 * removes one brand from the shared conditions list and runs a new query. The search button posts
 * the list back in a ConditionFilterEvent and closes the screen.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectCarConditionResult;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.ConditionBrandAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.meldebex.pike.ui.eventbus.ConditionSignEvent;
import com.meldebex.pike.ui.view.QuickIndexBar;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌条件选择界面
 */
public class ConditionSignActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<SelectCarConditionResult.DataEntity.ListEntity> carList = new ArrayList<>();
    /**
     * Conditions taken from the intent. Edited by onEventMainThread, handed to the brand adapter
     * as the same list object, and posted back when the user confirms.
     */
    ArrayList<Condition> conditions;
    /**
     * Most recent count response that was not dropped as stale.
     */
    private ConditionResult conditionResult;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.qib)
    QuickIndexBar qib;
    @BindView(R.id.lv)
    ListView lv;
    private String type;
    /**
     * Sent as the page parameter; nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Sequence number for count queries. Each search increments it before sending, so the first
     * query goes out as 301, and only the response carrying the latest number is applied.
     */
    private int requestId = 300;
    private String params = "";
    /**
     * Brand entries keyed by index letter, filled in the order of the signBean options.
     */
    private Map<String, List<Conditions.DataBean.SignBean.OptionBean.SignListBean>> optionMap=new HashMap<>();
    private List<String> letters=new ArrayList<>();
    /**
     * Taken from the "mt" extra and returned unchanged in the ConditionFilterEvent.
     */
    private String mode;

    /**
     * Turns every condition into a "type|value" pair joined by '#', then asks the server how many
     * cars match. For example, conditions (A,1) and (B,2) give "A|1#B|2#", which is trimmed to
     * "A|1#B|2". The button shows a searching label until the reply arrives.
     */
    private void searchCars() {
        requestId++;
        tv_search.setText("正在搜索...");
        params = "";
        for (Condition condition : conditions) {
            params += condition.getType() + "|" + condition.getValue() + "#";
        }
        // Strips the trailing separator. With no conditions params stays "", and the length check
        // keeps substring from running on it.
        if (params.length() > 1 && params.endsWith("#")) {
            params = params.substring(0, params.length() - 1);
        }
        requestParams.put("act", "getcarlistbycondition");
        requestParams.put("type", type);
        requestParams.put("page", page + "");
        requestParams.put("pargam", params);
        HttpLoader.request("http://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v5.data",
                requestParams, ConditionResult.class, requestId, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestId, VolleyError e) {
                        MyToast.showShortToast(context, "请求失败");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestId, RBResponse response) {
                        // A newer search has started since this one, so its result is ignored and
                        // cannot overwrite the newer count.
                        if (requestId != ConditionSignActivity.this.requestId) {
                            return;
                        }
                        conditionResult = (ConditionResult) response;
                        tv_search.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                        // A count of zero disables the button and greys it out, so the user cannot
                        // confirm a filter that matches no car; any other count re-enables it.
                        if (conditionResult.getData().getNum() == 0) {
                            tv_search.setEnabled(false);
                            tv_search.setTextColor(getResources().getColor(R.color.color_8E8E93));
                            tv_search.setBackground(getResources().getDrawable(R.drawable.bottom_background_efeff4));
                        } else {
                            tv_search.setTextColor(getResources().getColor(R.color.white));
                            tv_search.setBackground(getResources().getDrawable(R.drawable.background_0096ff));
                            tv_search.setEnabled(true);
                        }
                    }
                }, false);

    }

    /**
     * Splits signBean's options into the letter list and the letter-to-brands map that the adapter
     * needs, so signBean must already be read from the intent. If a letter repeats, it appears
     * twice in letters, but the map keeps only the last list for it.
     */
    private void setupBrandList() {
        int size = signBean.getOption().size();
        for (int i = 0; i < size; i++) {
            String letter = signBean.getOption().get(i).getLetter();
            signList = signBean.getOption().get(i).getSignList();
            letters.add(letter);
            optionMap.put(letter, signList);

        }

        brandAdapter = new ConditionBrandAdapter( context,letters, optionMap,conditions);

        lv.setAdapter(brandAdapter);
    }

    private ConditionBrandAdapter brandAdapter;
    /**
     * Scratch reference, reassigned for each option group while the map is built.
     */
    private List<Conditions.DataBean.SignBean.OptionBean.SignListBean> signList;
    private Conditions.DataBean.SignBean signBean;
    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_search:
                //带结果返回到上一个界面
                EventBus.getDefault().post(new ConditionFilterEvent(-1, conditions, mode));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no events arrive after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. A selected sign is added as a new Condition. A
     * deselected sign removes entries whose type and value both match it. Either way the count is
     * queried again.
     */
    public void onEventMainThread(ConditionSignEvent event) {

        Conditions.DataBean.SignBean.OptionBean.SignListBean sign = event.getSign();
        if (sign.isaBoolean()) {
            Condition condition = new Condition();
            condition.setName(sign.getSignname());
            condition.setValue(sign.getValue());
            condition.setType(sign.getType());
            conditions.add(condition);
        } else {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getType().equals(sign.getType()) & conditions.get(i).getValue().equals(sign.getValue())) {
                    conditions.remove(i);
                }
            }
        }
        searchCars();

    }

    /**
     * Relies on initViews having bound the views and loaded signBean and conditions, because it
     * builds the list and sends the first query right away.
     */
    @Override
    public void setupListeners() {
        imgbtn_left_d.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        setupBrandList();
        searchCars();

        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if (brandAdapter != null) {
                    //根据letter获取首字母所在的位置
                    int position = brandAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        lv.setSelection(position);
                    }
                    // "#" always scrolls back to the top of the list.
                    if (letter.equals("#")) {
                        lv.setSelection(0);
                    }
                }
            }
        });
    }

    /**
     * The layout must be set before ButterKnife.bind, or the required view lookups fail. The
     * "conditionList" extra must be present, because its size is read right away.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_condition_sign);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);
        tv_title_content.setText("品牌");
        intent = getIntent();
        signBean = intent.getParcelableExtra("data");
        conditions = intent.getParcelableArrayListExtra("conditionList");
        LogUtils.e(conditions.size()+"");
        LogUtils.e(signBean.toString());
        type = intent.getStringExtra("type");
        mode = intent.getStringExtra("mt");
    }

    @Override
    protected void setStatusBarColor() {

        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_f6f5fb));
    }
}
