/*
 * Shows up to nine level options of a search filter as clickable cells, each with a label, an icon
 * and an arrow, plus a grid of child items that opens under a cell whose option has items.
 * setContent must run first: it loads the options and the conditions already chosen, draws the
 * cells and asks the server for a match count. Clicks then add or remove Condition entries in the
 * shared selectedConditions list, redraw the touched cell through showOption and call
 * getResultData again to refresh the count. selectedPosition, previousPosition and childExpanded
 * record which cell is open, so that its arrow can be turned back later. Tapping the search label
 * posts the current selections over EventBus.
 */
package com.meldebex.pike.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.Condition;
import com.meldebex.pike.bean.ConditionResult;
import com.meldebex.pike.bean.Conditions;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.LevelConditionAdapter;
import com.meldebex.pike.ui.eventbus.ConditionFilterEvent;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom LinearLayout that inflates its own layout and is its own click listener for the nine
 * option cells and the search label.
 */
public class LevelView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.gv_child)
    GridView gv_child;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_8)
    LinearLayout ll_8;
    @BindView(R.id.ll_9)
    LinearLayout ll_9;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_8)
    TextView tv_8;
    @BindView(R.id.tv_9)
    TextView tv_9;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_6)
    ImageView iv_6;
    @BindView(R.id.iv_7)
    ImageView iv_7;
    @BindView(R.id.iv_8)
    ImageView iv_8;
    @BindView(R.id.iv_9)
    ImageView iv_9;
    @BindView(R.id.iv_icon1)
    ImageView iv_icon1;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.iv_icon3)
    ImageView iv_icon3;
    @BindView(R.id.iv_icon4)
    ImageView iv_icon4;
    @BindView(R.id.iv_icon5)
    ImageView iv_icon5;
    @BindView(R.id.iv_icon6)
    ImageView iv_icon6;
    @BindView(R.id.iv_icon7)
    ImageView iv_icon7;
    @BindView(R.id.iv_icon8)
    ImageView iv_icon8;
    @BindView(R.id.iv_icon9)
    ImageView iv_icon9;
    @BindView(R.id.tv_level_search)
    TextView tv_level_search;
    /**
     * Index 0 to 8 of the cell last tapped, or -1 when none is open; onClick sets it and
     * resetFilter clears it.
     */
    private int selectedPosition = -1;
    /**
     * Index of the cell whose arrow was last turned forward, kept so that arrow can be turned back
     * when another cell opens or the grid closes; -1 means none.
     */
    private int previousPosition = -1;
    private OnFilterClickListener filterClickListener;
    /**
     * Cell indices 0 to 8 match the views ll_1..ll_9, tv_1..tv_9, iv_1..iv_9 and
     * iv_icon1..iv_icon9 in that order, so INDEX_0 addresses the first cell.
     */
    public final static int INDEX_0 = 0;
    public final static int INDEX_1 = 1;
    public final static int INDEX_2 = 2;
    public final static int INDEX_3 = 3;
    public final static int INDEX_4 = 4;
    public final static int INDEX_5 = 5;
    public final static int INDEX_6 = 6;
    public final static int INDEX_7 = 7;
    public final static int INDEX_8 = 8;

    @BindView(R.id.ll_child)
    LinearLayout ll_child;

    /**
     * True while the child grid ll_child is showing; while it is true, a tap on any cell with
     * items closes the grid instead of opening one.
     */
    private boolean childExpanded = false;

    /**
     * Reused by every request; getResultData clears it first so no key from an earlier request
     * remains.
     */
    HashMap<String, String> requestParams = new HashMap<>();

    private LevelConditionAdapter conditionAdapter;

    private Context context;
    /**
     * Conditions chosen so far. The same list is handed to each LevelConditionAdapter, is edited
     * in place by the click handlers and is sent with the search event and the count request.
     */
    private ArrayList<Condition> selectedConditions = new ArrayList<>();
    /**
     * Options for this level, filled by setContent; a cell index is used directly as an index into
     * this list.
     */
    private ArrayList<Conditions.DataBean.LevelBean.OptionBeanX> options = new ArrayList<>();
    private Conditions.DataBean.LevelBean levelBean;
    private String levelType;
    private String paramString;
    private ConditionResult conditionResult;
    /**
     * Endpoint that getResultData posts the selected conditions to.
     */
    private String requestUrl = "https://api.carfinder.example/product/select/get-carlist";
    /**
     * Passed through unchanged in the ConditionFilterEvent posted when the search label is tapped.
     */
    private String levelSource;

    public LevelView(Context context) {
        super(context);
        initView(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_condition_level, this);
        ButterKnife.bind(this, view);
        hideLevelViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        ll_8.setOnClickListener(this);
        ll_9.setOnClickListener(this);
        tv_level_search.setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps each cell's space in the layout while it has no option; the child container
     * uses GONE so it takes no space until a cell opens it.
     */
    private void hideLevelViews() {
        ll_1.setVisibility(View.INVISIBLE);
        ll_2.setVisibility(View.INVISIBLE);
        ll_3.setVisibility(View.INVISIBLE);
        ll_4.setVisibility(View.INVISIBLE);
        ll_5.setVisibility(View.INVISIBLE);
        ll_6.setVisibility(View.INVISIBLE);
        ll_7.setVisibility(View.INVISIBLE);
        ll_8.setVisibility(View.INVISIBLE);
        ll_9.setVisibility(View.INVISIBLE);
        ll_child.setVisibility(View.GONE);
    }

    /**
     * Turns the arrow of the given cell back to its resting angle. Any index outside 0 to 8, such
     * as the -1 that resetFilter can pass, matches no case and does nothing.
     */
    private void resetArrow(int index) {
        switch (index) {
            case INDEX_0:
                rotateArrowBack(iv_1);
                break;

            case INDEX_1:
                rotateArrowBack(iv_2);
                break;

            case INDEX_2:
                rotateArrowBack(iv_3);
                break;

            case INDEX_3:
                rotateArrowBack(iv_4);
                break;
            case INDEX_4:
                rotateArrowBack(iv_5);
                break;
            case INDEX_5:
                rotateArrowBack(iv_6);
                break;
            case INDEX_6:
                rotateArrowBack(iv_7);
                break;

            case INDEX_7:
                rotateArrowBack(iv_8);
                break;
            case INDEX_8:
                rotateArrowBack(iv_9);
                break;
        }
    }

    /**
     * Rotates from 180 to 0 degrees about the view's centre over 400 ms. setFillAfter keeps the
     * final angle after the animation ends; without it the arrow would jump back to its
     * pre-animation drawing. A null view is ignored.
     */
    public static void rotateArrowBack(ImageView imageView) {
        if (null == imageView) return;
        RotateAnimation animation = new RotateAnimation(180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    /**
     * Turns the arrow of the given cell to point the other way; an index outside 0 to 8 does
     * nothing.
     */
    private void expandArrow(int index) {
        switch (index) {
            case INDEX_0:
                rotateArrowForward(iv_1);
                break;

            case INDEX_1:
                rotateArrowForward(iv_2);
                break;

            case INDEX_2:
                rotateArrowForward(iv_3);
                break;
            case INDEX_3:
                rotateArrowForward(iv_4);
                break;
            case INDEX_4:
                rotateArrowForward(iv_5);
                break;
            case INDEX_5:
                rotateArrowForward(iv_6);
                break;
            case INDEX_6:
                rotateArrowForward(iv_7);
                break;
            case INDEX_7:
                rotateArrowForward(iv_8);
                break;
            case INDEX_8:
                rotateArrowForward(iv_9);
                break;
        }
    }

    /**
     * Same pivot as rotateArrowBack but from 0 to 180 degrees over 200 ms, so the arrow opens
     * faster than it closes and stays turned because of setFillAfter.
     */
    public static void rotateArrowForward(ImageView imageView) {
        if (null == imageView) return;
        RotateAnimation animation = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }


    /**
     * Redraws one cell from its option: makes the cell visible, sets its label, shows the arrow
     * only when the option has child items, and loads the selected icon (getImgon) when the
     * option's flag is set or the plain icon (getImg) otherwise. An index outside 0 to 8 changes
     * nothing.
     */
    private void showOption(int index, Conditions.DataBean.LevelBean.OptionBeanX optionBeanX) {
        switch (index) {
            case INDEX_0:
                ll_1.setVisibility(View.VISIBLE);
                tv_1.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_1.setVisibility(View.VISIBLE);
                } else {
                    // For the first two cells a missing arrow is made INVISIBLE and keeps its
                    // space; cells 2 to 8 use GONE and give the space back.
                    iv_1.setVisibility(View.INVISIBLE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon1, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon1, ImageLoaderUtils.getDisplayOptions());
                }
                break;

            case INDEX_1:
                ll_2.setVisibility(View.VISIBLE);
                tv_2.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_2.setVisibility(View.VISIBLE);
                } else {
                    iv_2.setVisibility(View.INVISIBLE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon2, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon2, ImageLoaderUtils.getDisplayOptions());
                }
                break;

            case INDEX_2:
                ll_3.setVisibility(View.VISIBLE);
                tv_3.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_3.setVisibility(View.VISIBLE);
                } else {
                    iv_3.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon3, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon3, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_3:
                ll_4.setVisibility(View.VISIBLE);
                tv_4.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_4.setVisibility(View.VISIBLE);
                } else {
                    iv_4.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon4, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon4, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_4:
                ll_5.setVisibility(View.VISIBLE);
                tv_5.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_5.setVisibility(View.VISIBLE);
                } else {
                    iv_5.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon5, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon5, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_5:
                ll_6.setVisibility(View.VISIBLE);
                tv_6.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_6.setVisibility(View.VISIBLE);
                } else {
                    iv_6.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon6, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon6, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_6:
                ll_7.setVisibility(View.VISIBLE);
                tv_7.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_7.setVisibility(View.VISIBLE);
                } else {
                    iv_7.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon7, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon7, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_7:
                ll_8.setVisibility(View.VISIBLE);
                tv_8.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_8.setVisibility(View.VISIBLE);
                } else {
                    iv_8.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon8, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon8, ImageLoaderUtils.getDisplayOptions());
                }
                break;
            case INDEX_8:
                ll_9.setVisibility(View.VISIBLE);
                tv_9.setText(optionBeanX.getTxt());
                if (optionBeanX.getItems().size() > 0) {
                    iv_9.setVisibility(View.VISIBLE);
                } else {
                    iv_9.setVisibility(View.GONE);
                }
                if (optionBeanX.isaBoolean()) {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImgon(), iv_icon9, ImageLoaderUtils.getDisplayOptions());
                } else {
                    ImageLoader.getInstance().displayImage(optionBeanX.getImg(), iv_icon9, ImageLoaderUtils.getDisplayOptions());
                }
                break;
        }

    }

    /**
     * Returns the open cell's index, or -1 after resetFilter or before any tap.
     */
    public int getFilterPosition() {
        return selectedPosition;
    }

    /**
     * Closes the child grid and turns back the arrows of both the current and the previous cell,
     * then clears both positions. Selections in selectedConditions are left as they are.
     */
    public void resetFilter() {
        childExpanded = false;
        resetArrow(selectedPosition);
        resetArrow(previousPosition);
        selectedPosition = -1;
        previousPosition = -1;
        ll_child.setVisibility(GONE);
    }

    public boolean isChildExpanded() {
        return childExpanded;
    }


    /**
     * The search label posts the current selections with -2 as the event's first argument. Any
     * other click is one of the nine cells and becomes an index passed to onOptionSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_level_search) {
            EventBus.getDefault().post(new ConditionFilterEvent(-2, selectedConditions, levelSource));
        } else {
            switch (v.getId()) {
                case R.id.ll_1:
                    selectedPosition = 0;
                    break;
                case R.id.ll_2:
                    selectedPosition = 1;
                    break;
                case R.id.ll_3:
                    selectedPosition = 2;
                    break;
                case R.id.ll_4:
                    selectedPosition = 3;
                    break;
                case R.id.ll_5:
                    selectedPosition = 4;
                    break;
                case R.id.ll_6:
                    selectedPosition = 5;
                    break;
                case R.id.ll_7:
                    selectedPosition = 6;
                    break;
                case R.id.ll_8:
                    selectedPosition = 7;
                    break;
                case R.id.ll_9:
                    selectedPosition = 8;
                    break;
            }
            // If the id matched no case, selectedPosition keeps its earlier value and that cell is
            // handled again.
            onOptionSelected(selectedPosition);
        }
    }

    /**
     * Handles a tap on cell index, which must be a valid position in options. An option with child
     * items opens or closes the grid below; a leaf option toggles its own condition at once and
     * refreshes the count.
     */
    public void onOptionSelected(int index) {
        Conditions.DataBean.LevelBean.OptionBeanX optionBeanX = options.get(index);
        if (optionBeanX.getItems().size() > 0) {
            // A second tap on any cell with items while the grid is open only closes it, without
            // opening the tapped cell's grid.
            if (childExpanded) {
                resetFilter();
                return;
            }
            if (!childExpanded) {
                childExpanded = true;
                ll_child.setVisibility(View.VISIBLE);

                // A new adapter is made on every opening, bound to this option's items and to the
                // shared selectedConditions list, so the grid reflects the current selections.
                conditionAdapter = new LevelConditionAdapter(context, R.layout.select_head_condition_item, optionBeanX.getItems(), selectedConditions);
                gv_child.setAdapter(conditionAdapter);
                // Tapping a child keeps at most one child selected in this grid. The tapped child
                // is toggled and every other child is cleared and its condition removed. For
                // example, with children A, B and C where B is selected, tapping A selects A and
                // adds its condition, while B is cleared and its condition removed.
                gv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        Conditions.DataBean.LevelBean.OptionBeanX.Items items = conditionAdapter.getItem(position2);
                        // Walks every adapter position, not only the visible rows, so that the
                        // selection flags of off-screen children are kept consistent too.
                        for (int i = 0; i < parent.getCount(); i++) {
                            // Turns an adapter position into a child index by subtracting the
                            // first visible position; rows that are not on screen give null, so
                            // only their styling is skipped while their data is still updated.
                            View v1 = parent.getChildAt(i - parent.getFirstVisiblePosition());
                            TextView tvTxt = v1 == null ? null : (TextView) v1.findViewById(R.id.tv_txt);
                            if (position2 == i) {

                                // The tapped child was already selected, so this branch deselects
                                // it, restyles it as unselected and clears the parent's flag.
                                if (conditionAdapter.getItem(i).isaBoolean()) {
                                    conditionAdapter.getItem(i).setaBoolean(false);
                                    if (tvTxt != null) {
                                        tvTxt.setTextColor(context.getResources().getColor(R.color.black));
                                        tvTxt.setBackground(context.getDrawable(R.drawable.background_stroke_e8e8eb));
                                    }
                                    // On deselection the parent label falls back to the sedan
                                    // group name when the child's value is SaloonCar, and to SUV
                                    // for any other value.
                                    if (conditionAdapter.getItem(i).getValue().equals("SaloonCar")) {
                                        optionBeanX.setTxt("轿车");
                                    } else {
                                        optionBeanX.setTxt("SUV");
                                    }
                                    optionBeanX.setaBoolean(false);
                                    for (int k = 0; k < selectedConditions.size(); k++) {
                                        // A condition matches a child when both type and value are
                                        // equal; the single & evaluates both comparisons even when
                                        // the first is false.
                                        if (selectedConditions.get(k).getType().equals(conditionAdapter.getItem(i).getType()) & selectedConditions.get(k).getValue().equals(conditionAdapter.getItem(i).getValue())) {
                                            selectedConditions.remove(k);
                                        }
                                    }
                                } else {
                                    // The tapped child was not selected: it becomes selected, is
                                    // styled as selected, and a new Condition built from it is
                                    // appended to selectedConditions.
                                    optionBeanX.setaBoolean(true);
                                    if (tvTxt != null) {
                                        tvTxt.setTextColor(context.getResources().getColor(R.color.white));
                                        tvTxt.setBackground(context.getDrawable(R.drawable.background_0096ff_1));
                                    }
                                    conditionAdapter.getItem(i).setaBoolean(true);
                                    Condition condition = new Condition();
                                    // A child labelled with the all text and the value SaloonCar
                                    // or SuvAll stands for a whole group, so the cell and the
                                    // condition take the group name instead of the child's own
                                    // text. Any other child lends its own text to both.
                                    if (conditionAdapter.getItem(i).getTxt().equals("全部") && conditionAdapter.getItem(i).getValue().equals("SaloonCar")) {
                                        optionBeanX.setTxt("轿车");
                                        condition.setName("轿车");
                                    } else if (conditionAdapter.getItem(i).getTxt().equals("全部") && conditionAdapter.getItem(i).getValue().equals("SuvAll")) {
                                        optionBeanX.setTxt("SUV");
                                        condition.setName("SUV");
                                    } else {
                                        optionBeanX.setTxt(conditionAdapter.getItem(i).getTxt());
                                        condition.setName(conditionAdapter.getItem(i).getTxt());
                                    }
                                    condition.setValue(conditionAdapter.getItem(i).getValue());
                                    condition.setType(conditionAdapter.getItem(i).getType());
                                    selectedConditions.add(condition);
                                    // Reports the tap under the key click_select_level, together
                                    // with the cell's new label.
                                    CollectionActionUtils.collectAction(context, "click_select_level", optionBeanX.getTxt());
                                }
                                // Redraws the parent cell so its label and its selected or plain
                                // icon follow the new state.
                                showOption(index, optionBeanX);
                            } else {
                                if (tvTxt != null) {
                                    tvTxt.setTextColor(context.getResources().getColor(R.color.black));
                                    tvTxt.setBackground(context.getDrawable(R.drawable.background_stroke_e8e8eb));
                                }
                                conditionAdapter.getItem(i).setaBoolean(false);
                                for (int k = 0; k < selectedConditions.size(); k++) {
                                    if (selectedConditions.get(k).getType().equals(conditionAdapter.getItem(i).getType()) & selectedConditions.get(k).getValue().equals(conditionAdapter.getItem(i).getValue())) {
                                        selectedConditions.remove(k);
                                    }
                                }
                            }
                        }
                        // Logs the count followed by the first condition's name and value; the
                        // size check keeps get(0) from running on an empty list.
                        if (selectedConditions.size() > 0) {
                            LogUtils.info(selectedConditions.size() + selectedConditions.get(0).getName() + selectedConditions.get(0).getValue());
                        }
                        // A child tap always closes the grid and then asks for a new count with
                        // the updated selections.
                        resetFilter();
                        getResultData();
                    }
                });
            }
            // Turns the tapped cell's arrow forward and the arrow of the cell opened before it
            // back, then records the tapped cell as the one to turn back next time.
            expandArrow(index);
            resetArrow(previousPosition);
            previousPosition = index;
        } else {
            childExpanded = false;
            resetArrow(previousPosition);
            selectedPosition = -1;
            previousPosition = -1;
            ll_child.setVisibility(GONE);
            if (optionBeanX.isaBoolean()) {
                optionBeanX.setaBoolean(false);
                // Removes every condition equal to this option in both type and value.
                for (int k = 0; k < selectedConditions.size(); k++) {
                    if (selectedConditions.get(k).getType().equals(optionBeanX.getType()) & selectedConditions.get(k).getValue().equals(optionBeanX.getValue())) {
                        selectedConditions.remove(k);
                    }
                }
            } else {
                // Selecting a leaf appends a Condition named after the option's current label.
                optionBeanX.setaBoolean(true);
                Condition condition = new Condition();
                condition.setName(optionBeanX.getTxt());
                condition.setValue(optionBeanX.getValue());
                condition.setType(optionBeanX.getType());
                selectedConditions.add(condition);
                CollectionActionUtils.collectAction(context, "click_select_level", optionBeanX.getTxt());
            }

            // The cell is redrawn and the count refreshed after each leaf toggle.
            showOption(index, optionBeanX);
            getResultData();
        }

    }

    /**
     * Sends the level type and the selected conditions to requestUrl and shows the number of
     * matching cars on the search label. The label shows a searching text while the request runs;
     * on success it is replaced by the count text, and on error a short toast is shown while the
     * label keeps the searching text.
     */
    private void getResultData() {
        tv_level_search.setText("正在搜索...");
        requestParams.clear();
        // Two conditions with type t1 and value v1, and type t2 and value v2, build "t1|v1#t2|v2#"
        // in the loop below, which the trim then turns into "t1|v1#t2|v2".
        paramString = "";
        // Conditions are sent as "type|value" pairs joined by '#'
        for (Condition con : selectedConditions) {
            paramString = paramString + con.getType() + "|" + con.getValue() + "#";
        }
        // Drops the trailing '#' added after the last pair; with no conditions the string stays
        // empty and is sent as it is.
        if (paramString.length() > 1 && paramString.endsWith("#")) {
            paramString = paramString.substring(0, paramString.length() - 1);
        }
        // The level type set by setContent goes under the key type and the joined pairs under the
        // key param.
        requestParams.put("type", levelType);
        requestParams.put("param", paramString);
        HttpLoader.request(requestUrl, requestParams, ConditionResult.class, 155, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(context, "请求失败");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The response is cast to ConditionResult, the class passed to the request. The
                // null check on the label covers a view that is no longer bound when the reply
                // arrives.
                conditionResult = (ConditionResult) response;
                if (tv_level_search != null) {
                    tv_level_search.setText("共" + conditionResult.getData().getNum() + "款车符合条件");
                }
            }
        });
    }

    /**
     * Loads a level's options and the conditions already chosen, then draws the cells and requests
     * a count. The passed list is copied into selectedConditions, so later taps change that copy
     * and not the caller's list. Every option's flag is first cleared and then set again if a
     * condition matches one of its child items or the option itself, in both type and value. Only
     * the first nine options get a cell; later ones stay in options without one.
     */
    public void setContent(Conditions.DataBean.LevelBean levelBean, ArrayList<Condition> conditions, String levelType, String levelSource) {
        options.clear();
        selectedConditions.clear();
        selectedConditions.addAll(conditions);
        options.addAll(levelBean.getOption());
        this.levelType = levelType;
        this.levelSource = levelSource;
        for (int index = 0; index < options.size(); index++) {
            // Only nine cells exist, so any option at index 9 or higher is never drawn.
            if (index < 9) {
                Conditions.DataBean.LevelBean.OptionBeanX optionBeanX = options.get(index);
                optionBeanX.setaBoolean(false);
                for (int i = 0; i < conditions.size(); i++) {
                    if (optionBeanX.getItems().size() > 0) {
                        // When a condition matches a child, the cell is marked selected and takes
                        // the child's text, or the group name for the SaloonCar and SuvAll all
                        // items. The break stops only the scan of the children for this condition;
                        // later conditions are still checked.
                        for (Conditions.DataBean.LevelBean.OptionBeanX.Items items : optionBeanX.getItems()) {
                            LogUtils.info("" + optionBeanX.getTxt());
                            LogUtils.info(items.getTxt() + "条件");
                            LogUtils.info(conditions.get(i).getName() + "1条件");
                            if (conditions.get(i).getType().equals(items.getType()) & conditions.get(i).getValue().equals(items.getValue())) {
                                optionBeanX.setaBoolean(true);
                                if (items.getTxt().equals("全部") && items.getValue().equals("SaloonCar")) {
                                    optionBeanX.setTxt("轿车");
                                } else if (items.getTxt().equals("全部") && items.getValue().equals("SuvAll")) {
                                    optionBeanX.setTxt("SUV");
                                } else {
                                    optionBeanX.setTxt(items.getTxt());
                                }
                                break;
                            }
                        }
                    }
                    // A leaf option is marked selected when a condition has its own type and
                    // value.
                    if (conditions.get(i).getType().equals(optionBeanX.getType()) & conditions.get(i).getValue().equals(optionBeanX.getValue())) {
                        optionBeanX.setaBoolean(true);
                    }
                }
                // Cells are only made visible here and are never hidden again, so any cell shown
                // by an earlier call stays visible.
                showOption(index, optionBeanX);
            }
        }

        // Requests the count for the restored selections, so the label shows it before the user
        // taps anything.
        getResultData();
    }


    /**
     * Stores the callback given by the caller, replacing any earlier one.
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        filterClickListener = listener;
    }

    /**
     * Callback that takes a cell index.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int index);
    }
}
