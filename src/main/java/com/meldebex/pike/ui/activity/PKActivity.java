/*
 * Shows the car models saved for comparison and lets the user tick which ones to compare. Models
 * can be deleted by swiping a row or in a bulk edit panel, and a button launches the comparison
 * page. loadModels reads the list from ListDataSave under "ModelList" and then asks for
 * recommendations based on the first model; every deletion writes the list back under the same
 * key. Selection lives on the PK.DataBean objects themselves, which modelList, allModels and
 * selectedModels share. The comparison button is switched on at two or more ticks and off below
 * that. Leaving edit mode or receiving a FinishEvent on EventBus rebuilds everything through
 * onEventMainThread and loadModels.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PK;
import com.meldebex.pike.bean.PKRecommendBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.PKAddAdapter;
import com.meldebex.pike.ui.adapter.PKRecommendAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.ui.view.EasyRecyclerView.decoration.DividerDecoration;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.classic.adapter.CommonRecyclerAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PKActivity extends BaseActivity implements View.OnClickListener, SwipeItemClickListener {
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_recommend_name)
    TextView tv_recommend_name;
    @BindView(R.id.tv_null)
    View tv_null;
    @BindView(R.id.tv_add_car_model)
    TextView tv_add_car_model;
    @BindView(R.id.add_view)
    SwipeMenuRecyclerView add_view;
    @BindView(R.id.gv_recommend_car)
    NoScrollGridView gv_recommend_car;
    @BindView(R.id.tv_start_contrast)
    TextView tv_start_contrast;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.tv_ridht)
    TextView tv_ridht;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.fl_edit)
    FrameLayout fl_edit;
    @BindView(R.id.rl_edit)
    RecyclerView rl_edit;

    private Intent intent;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager editLayoutManager;

    private PKAddAdapter addAdapter;
    private PKRecommendAdapter recommendAdapter;

    /**
     * Models loaded from storage and handed to addAdapter, so an index here is also the row's
     * adapter position, which the swipe and click handlers rely on.
     */
    private List<PK.DataBean> modelList;

    /**
     * Holds the same objects as modelList; the comparison button walks it to collect the ticked
     * IDs.
     */
    private ArrayList<PK.DataBean> allModels = new ArrayList<>();
    /**
     * Ticked models in the main list; its size alone decides whether the comparison button is
     * enabled after a tap or swipe.
     */
    private ArrayList<PK.DataBean> selectedModels = new ArrayList<>();
    private StringBuilder compareIds;
    private String sessionId;
    private String hotCarsUrl = "https://api.example/product/product/hot-cars";
    /**
     * ID of the first saved model, sent as the "id" parameter of the recommendation request; stays
     * empty only when no model is saved.
     */
    private String productId = "";
    /**
     * Null until a recommendation request succeeds, and while null the comparison opens
     * PKPageActivity instead of ParametersActivity.
     */
    private PKRecommendBean recommendBean;
    /**
     * True while the edit panel is hidden, so a tap on tv_ridht enters edit mode; false while the
     * panel is shown.
     */
    private boolean editMode = true;
    /**
     * Working list for the edit panel, reloaded from storage each time edit mode is entered.
     */
    private List<PK.DataBean> editList = new ArrayList<>();
    private PKAddAdapter editAdapter;
    private List<PK.DataBean> pendingList;
    /**
     * Models ticked in the edit panel; tv_delete is enabled only while it holds at least one.
     */
    private ArrayList<PK.DataBean> checkedForDelete = new ArrayList<>();

    /**
     * Calls setResult(RESULT_OK) up front so the caller gets RESULT_OK however this screen closes.
     * It registers with EventBus here, and onDestroy unregisters. It loads the models last, after
     * both lists have their layout managers.
     */
    @Override

    public void initViews() {
        setContentView(R.layout.activity_pk);
        ButterKnife.bind(this);
        setResult(RESULT_OK);
        tv_title_content.setText(getString(R.string.contrast_car_model));
        EventBus.getDefault().register(this);

        layoutManager = new LinearLayoutManager(context);
        editLayoutManager = new LinearLayoutManager(context);

        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        int deDom = (int) getResources().getDimension(R.dimen.base16dp);
        add_view.setSwipeMenuCreator(menuCreator);
        add_view.setSwipeMenuItemClickListener(menuClickListener);

        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.color_f0f0f0), 1, deDom, deDom);
        add_view.addItemDecoration(divider);
        add_view.setFocusable(false);
        add_view.setLayoutManager(layoutManager);

        rl_edit.setLayoutManager(editLayoutManager);

        add_view.setSwipeItemClickListener(this);
        compareIds = new StringBuilder();
        loadModels();
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);
        tv_add_car_model.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        tv_start_contrast.setOnClickListener(this);
        tv_button.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

    }

    /**
     * Rebuilds the main list from storage and ticks the first four models. It then sets the
     * empty-state views, creates a new adapter, sets the comparison button and fetches
     * recommendations. Every refresh path ends here, so ticks made by hand are reset each time.
     */
    private void loadModels() {
        modelList = ListDataSave.getList("ModelList", PK.DataBean.class);
        allModels.clear();
        selectedModels.clear();
        // With six saved models, indexes 0 to 3 are ticked and added to selectedModels, and 4 and
        // 5 are unticked, so at most four start selected.
        for (int i = 0; i < modelList.size(); i++) {
            if (i < 4) {
                modelList.get(i).setSelect(true);
                selectedModels.add(modelList.get(i));
            } else {
                modelList.get(i).setSelect(false);
            }
        }
        allModels.addAll(modelList);
        if (modelList.size() == 0) {
            tv_null.setVisibility(View.VISIBLE);
            tv_ridht.setVisibility(View.GONE);
        } else {
            tv_null.setVisibility(View.GONE);
            tv_ridht.setVisibility(View.VISIBLE);
            tv_ridht.setText("编辑");
        }

        addAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, modelList);
        add_view.setAdapter(addAdapter);
        // At least two saved models means at least two were ticked above, so the button can be
        // enabled from the list size alone.
        if (modelList.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setEnabled(true);
        } else {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_d0d0d0));
            tv_start_contrast.setEnabled(false);
            productId = "";
        }
        // With a single model whose ID is 7, the branch above first empties productId and this
        // line then sets it to "7".
        if (modelList.size() > 0) {
            productId = modelList.get(0).getId() + "";
        }

        loadRecommend();
    }

    /**
     * Clears the shared params so entries from an earlier request are not sent, then posts with
     * request flag 323. On failure it only shows a network toast and leaves recommendBean as it
     * was. On success it shows the recommendation name and fills the grid from the response's
     * list.
     */
    private void loadRecommend() {
        params.clear();
        params.put("id", productId);
        HttpLoader.request(hotCarsUrl, params, PKRecommendBean.class, 323, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestFlag, VolleyError volleyError) {
                MyToast.showShortToast(context, "请检查您的网络");
            }

            @Override
            public void onGetResponseSuccess(int requestFlag, RBResponse returnObject) {
                recommendBean = (PKRecommendBean) returnObject;
                tv_recommend_name.setText(recommendBean.getData().getName());
                recommendAdapter = new PKRecommendAdapter(context, R.layout.loyout_pk_recommend_item, recommendBean.getData().getList(), recommendBean.getData());
                gv_recommend_car.setAdapter(recommendAdapter);
            }
        });
    }

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Each row gets a single right-side delete item, base60dp wide and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.base60dp);
            SwipeMenuItem deleteItem = new SwipeMenuItem(PKActivity.this)
                    .setBackground(R.color.color_f03616)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setTextSize(16)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);//添加一个按钮到右侧侧菜单
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener menuClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            // The row's position, used to index modelList, allModels and the adapter alike.
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only the right menu has an item, so only this direction deletes.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The model is kept before removal so that its tick state can still be checked
                // afterwards.
                PK.DataBean data = modelList.get(adapterPosition);
                // The removal is saved right away, so a deleted model stays gone after the next
                // loadModels.
                modelList.remove(adapterPosition);
                ListDataSave.saveList("ModelList", modelList);
                allModels.remove(adapterPosition);
                addAdapter.remove(adapterPosition);
                if (modelList.size() == 0) {
                    tv_null.setVisibility(View.VISIBLE);
                } else {
                    tv_null.setVisibility(View.GONE);
                }
                if (data.isSelect()) {
                    selectedModels.remove(data);
                }
                // This only disables the button. When two or more ticks remain, the button keeps
                // its current state.
                if (selectedModels.size() < 2) {
                    tv_start_contrast.setBackground(getDrawable(R.drawable.background_d0d0d0));
                    tv_start_contrast.setEnabled(false);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add buttons open the brand picker with type 1 and request code 324.
            case R.id.tv_button:
            case R.id.tv_add_car_model:
                intent = new Intent(context, CommonBrandActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 324);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_ridht:
                toggleEditMode();
                break;
            case R.id.tv_delete:
                // Removes the ticked models, saves what is left and rebuilds the edit adapter. An
                // empty result also leaves edit mode and reloads the main list. The delete button
                // is disabled afterwards either way.
                editList.removeAll(checkedForDelete);
                ListDataSave.saveList("ModelList", editList);
                initEditList();
                if (editList.size() == 0) {
                    fl_edit.setVisibility(View.GONE);
                    tv_ridht.setText("编辑");
                    editMode = true;
                    onEventMainThread(null);
                }
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);
                break;
            // Clears every saved model, closes the edit panel and reloads, which leaves the main
            // list empty.
            case R.id.tv_all:
                editList.clear();
                ListDataSave.saveList("ModelList", editList);
                editAdapter.clear();
                fl_edit.setVisibility(View.GONE);
                tv_ridht.setText("编辑");
                editMode = true;
                onEventMainThread(null);
                break;
            case R.id.tv_start_contrast:
                // The builder is emptied first because the button can be tapped more than once.
                compareIds.delete(0, compareIds.length());
                for (PK.DataBean dataBean : allModels) {
                    if (dataBean.isSelect()) {
                        compareIds.append(dataBean.getId() + "_");
                    }
                }
                // Ticked IDs 12 and 34 give "12_34_", and removing the last character leaves
                // "12_34". Because deleteCharAt changes compareIds itself, the URL in the first
                // branch gets the same trimmed text.
                String baseModelPath = compareIds.deleteCharAt(compareIds.length() - 1).toString();
                // Without a recommendation, or with an empty compare_url, a plain web page opens.
                // Otherwise ParametersActivity gets both the parameter URL and compare_url with
                // the IDs appended.
                if (recommendBean == null || recommendBean.getData().getCompare_url().equals("")) {
                    intent = new Intent(context, PKPageActivity.class);
                    intent.putExtra("url", "https://compare.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + compareIds.toString());
                    intent.putExtra("title", "对比");
                } else {
                    intent = new Intent(context, ParametersActivity.class);
                    intent.putExtra("is_pk", true);
                    intent.putExtra("param_url", "https://compare.example/protected/index.php?c=param/Index&a=Compare&f=app&prdids=" + baseModelPath);
                    intent.putExtra("param_desp_url", recommendBean.getData().getCompare_url() + baseModelPath);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    /**
     * Entering edit mode resets the delete ticks and disables tv_delete, since checkedForDelete
     * was just cleared. It reloads editList from storage with every item unticked, shows the panel
     * and labels the button "完成". Leaving edit mode hides the panel and reloads the main list so
     * it shows any deletions.
     */
    private void toggleEditMode() {
        if (editMode) {
            checkedForDelete.clear();
            editList.clear();
            if (checkedForDelete.size() >= 1) {
                tv_delete.setBackground(getDrawable(R.drawable.background_fa4907));
                tv_delete.setEnabled(true);
            } else {
                tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                tv_delete.setEnabled(false);
            }
            editList = ListDataSave.getList("ModelList", PK.DataBean.class);
            for (PK.DataBean dataBean : editList) {
                dataBean.setSelect(false);
            }
            editMode = false;
            fl_edit.setVisibility(View.VISIBLE);
            tv_ridht.setText("完成");
            initEditList();
        } else {

            fl_edit.setVisibility(View.GONE);
            tv_ridht.setText("编辑");
            editMode = true;

            onEventMainThread(null);
        }
    }

    /**
     * A new adapter is built on each call, so after a delete the panel shows exactly what editList
     * now holds. Each tap toggles the item's tick and icon, adds or removes the item in
     * checkedForDelete, and enables tv_delete while at least one item is ticked.
     */
    private void initEditList() {
        editAdapter = new PKAddAdapter(context, R.layout.layout_pk_item, editList, false);
        rl_edit.setAdapter(editAdapter);
        editAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                ImageView iv_img = view.findViewById(R.id.iv_img);
                PK.DataBean dataBean = editList.get(position);
                if (dataBean.isSelect()) {
                    dataBean.setSelect(false);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
                    checkedForDelete.remove(dataBean);
                } else {
                    dataBean.setSelect(true);
                    iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
                    checkedForDelete.add(dataBean);
                }
                if (checkedForDelete.size() >= 1) {
                    tv_delete.setBackground(getDrawable(R.drawable.background_fa4907));
                    tv_delete.setEnabled(true);
                } else {
                    tv_delete.setBackground(getDrawable(R.drawable.background_d0d0d0));
                    tv_delete.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a FinishEvent is posted. The code here also
     * calls it directly with null as a refresh, which is fine because the event is never read. It
     * disables the button first, and loadModels enables it again when two or more models remain.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(FinishEvent eb) {
        tv_start_contrast.setBackground(getDrawable(R.drawable.background_d0d0d0));
        tv_start_contrast.setEnabled(false);
        loadModels();
    }

    /**
     * Toggles the tapped model's tick and icon and keeps selectedModels in step, then enables the
     * comparison button from two ticks up; no upper limit is applied.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        ImageView iv_img = itemView.findViewById(R.id.iv_img);
        PK.DataBean dataBean = modelList.get(position);
        if (dataBean.isSelect()) {
            dataBean.setSelect(false);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_normal1));
            selectedModels.remove(dataBean);
        } else {
            dataBean.setSelect(true);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.drawable.check_select1));
            selectedModels.add(dataBean);
        }
        if (selectedModels.size() >= 2) {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_0096ff_1));
            tv_start_contrast.setEnabled(true);
        } else {
            tv_start_contrast.setBackground(getDrawable(R.drawable.background_d0d0d0));
            tv_start_contrast.setEnabled(false);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
