/*
 * Runs a car filter screen where the user adds or removes conditions and sees how many cars match.
 * initView reads the option data, the current condition list, the search type and a filter type
 * from the intent, and registers with EventBus. initListener then builds both lists from those
 * fields and runs the first count, so initView has to run first. Adapters report taps as
 * ConditionMoreEvent, which edits the conditions list and triggers a new count. The search button
 * posts the final list in a ConditionFilterEvent and closes the screen.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.meldebex.pike.ui.adapter.ConditionMoreAdapter;
import com.meldebex.pike.ui.adapter.ConditionMoreHeadAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.meldebex.pike.ui.eventbus.ConditionMoreEvent;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionMoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.lv_more)
    ListView lv;
    @BindView(R.id.rv_condition)
    RecyclerView rv_condition;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.imgbtn_left_d)
    ImageButton imgbtn_left_d;
    @BindView(R.id.txt_title)
    TextView  tv_title_content;
    private LinearLayoutManager layoutManager;
    private List<Conditions.DataBean.MoreBean> moreList;
    private Conditions.DataBean conditionData;
    private Intent intent;
    private String type;
    /**
     * Starts at 300 and is increased by every search, so it identifies the latest request.
     */
    private int requestCode=300;
    private ConditionResult conditionResult;
    private Map<String, List<Conditions.DataBean.SignBean.OptionBean.SignListBean>> optionMap=new HashMap<String, List<Conditions.DataBean.SignBean.OptionBean.SignListBean>>();
    private List<Conditions.DataBean.SignBean.OptionBean.SignListBean> signList;
    private List<String> selectedList=new ArrayList<>();
    ArrayList<Condition> conditions;
    ArrayList<SelectCarConditionResult.DataEntity.ListEntity> carList=new ArrayList<SelectCarConditionResult.DataEntity.ListEntity>();
    private ConditionMoreHeadAdapter headAdapter;
    private ConditionMoreAdapter moreAdapter;
    /**
     * Sent as the page number; nothing in this class changes it from 1.
     */
    private int page=1;

    private String param="";
    private String carListUrl="https://apis.example/product/select/get-carlist";
    /**
     * Filter type from the intent, passed back unchanged in ConditionFilterEvent.
     */
    private String filterType;

    private void searchCars() {
        // Each search gets a new code, and the response handler drops any reply whose code is no
        // longer current, so only the newest count is shown.
        requestCode++;
        tv_search.setText("正在搜索...");
        // Selected conditions are sent as "type|value" pairs joined by '#'
        param = "";
        // For conditions (price, 10-20) and (seat, 5) this builds "price|10-20#seat|5#", and the
        // trailing '#' is cut below. An empty list leaves param empty.
        for (Condition condition : conditions) {
            param += condition.getType() + "|" + condition.getValue() + "#";
        }
        if (param.length() > 1 && param.endsWith("#")) {
            param = param.substring(0, param.length() - 1);
        }
        requestParams.put("type", type);
        requestParams.put("page", page + "");
        requestParams.put("param", param);
        HttpLoader.request(carListUrl, requestParams, ConditionResult.class, requestCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (requestCode != ConditionMoreActivity.this.requestCode) {
                    return;
                }
                conditionResult = (ConditionResult) response;
                tv_search.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                // Zero matches grey out and disable the search button, so an empty result cannot
                // be applied. Any count above zero re-enables it.
                if (conditionResult.getData().getNum()==0){
                    tv_search.setEnabled(false);
                    tv_search.setTextColor(getResources().getColor(R.color.color_8E8E93));
                    tv_search.setBackground(getResources().getDrawable(R.drawable.bottom_background_efeff4));
                }else{
                    tv_search.setTextColor(getResources().getColor(R.color.white));
                    tv_search.setBackground(getResources().getDrawable(R.drawable.background_0096ff));
                    tv_search.setEnabled(true);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the button keeps its in-progress text and its previous enabled state.
                MyToast.showShortToast(context, "请求失败");
            }
        }, false);
    }


    /**
     * Rebuilds the layout manager and head adapter from conditions on each call, so the chip row
     * follows every add or remove. The clear link shows only when at least one condition exists.
     */
    private void setupHeadList() {
        tv_clear.setVisibility(conditions.size()>0?View.VISIBLE:View.GONE);
        tv_clear.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_condition.setLayoutManager(layoutManager);
        headAdapter = new ConditionMoreHeadAdapter(context, R.layout.layout_condition_head_item, conditions);
        rv_condition.setAdapter(headAdapter);
    }

    private void setupMoreList() {
        // The more adapter receives conditions along with the option list. Only the position
        // branch of the event handler calls notifyDataSetChanged on it.
        moreAdapter = new ConditionMoreAdapter(context, moreList,conditions);
        lv.setAdapter(moreAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                EventBus.getDefault().post(new ConditionFilterEvent(-1,conditions,filterType));
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_clear:
                // Empties both the adapter and the list, then searches with no conditions to show
                // the unfiltered count.
                headAdapter.clear();
                conditions.clear();
                tv_clear.setVisibility(View.GONE);
                param="";
                searchCars();
                break;
            case R.id.imgbtn_left_d:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by greenrobot EventBus's onEventMainThread convention. A
     * position of zero or more removes that chip from both the list and the head adapter. A
     * negative position carries an option from the more list instead.
     */
    public void onEventMainThread(ConditionMoreEvent event) {
        int position = event.getPosition();
        if (position>=0){
            conditions.remove(position);
            headAdapter.remove(position);
            headAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
        }else{
            Conditions.DataBean.MoreBean.OptionBeanXXXX option = event.getOption();
            // A selected option appends a new condition. A deselected one removes entries that
            // match both its type and value, and then the chip row is rebuilt.
            if (option.isaBoolean()){
                Condition condition=new Condition();
                condition.setName(option.getTxt());
                condition.setValue(option.getValue());
                condition.setType(option.getType());
                conditions.add(condition);
            }else{
                for (int i = 0; i <conditions.size() ; i++) {
                    if (conditions.get(i).getType().equals(option.getType())&conditions.get(i).getValue().equals(option.getValue())){
                        conditions.remove(i);
                    }
                }
            }
            setupHeadList();
        }
        if (conditions.size()==0){
            tv_clear.setVisibility(View.GONE);
        }
        // Every change, by chip or by option, ends with a fresh count.
        searchCars();
    }

    @Override
    public void initListener() {
        imgbtn_left_d.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        setupHeadList();
        setupMoreList();
        searchCars();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_condition_more);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        imgbtn_left_d.setVisibility(View.VISIBLE);
        tv_title_content.setText("筛选");
        intent=getIntent();
        conditionData =intent.getParcelableExtra("data");
        moreList=conditionData.getMore();
        // The list read here is the one every later add, remove and search works on.
        conditions=intent.getParcelableArrayListExtra("conditionList");
        LogUtils.e(conditions.size()+"");
        LogUtils.e(conditionData.toString());
        type=intent.getStringExtra("type");
        filterType=intent.getStringExtra("mt");
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f6f5fb));
    }
}
