/*
 * Shows a letter-indexed list of car brands, fetched from the network when the screen opens, and
 * opens the series screen for the tapped brand. initView binds the views, registers with EventBus
 * and starts loadBrands. Its success callback stores the response, and populateAdapter turns each
 * letter group into an entry of letters and brandMap, which the adapter reads. The QuickIndexBar
 * jumps the list to a letter's first row, and a posted FinishEvent closes the screen.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SelectBrand;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.CommonSelectBrandAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.FinishEvent;
import com.meldebex.pike.ui.view.QuickIndexBar;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonBrandActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.loading)
    FrameLayout loading;

    @BindView(R.id.qib)
    QuickIndexBar qib;

    @BindView(R.id.lv)
    ListView lv;

    private Intent brandIntent;

    /**
     * Maps each section letter to its brands, while letters keeps the same letters in response
     * order for the adapter's sections.
     */
    private Map<String, List<SelectBrand.DataEntity.SignListEntity>> brandMap = new HashMap<>();

    private SelectBrand brandData;

    private List<SelectBrand.DataEntity.SignListEntity> signList;

    private List<String> letters = new ArrayList<>();

    private CommonSelectBrandAdapter brandAdapter;

    /**
     * Read from the launching intent's "type" extra, defaulting to 0, and passed unchanged to
     * CommonCarSeriesActivity.
     */
    private int selectType;

    //品牌列表地址
    private String brandUrl = "https://pk-apis.example/product/select/get-signlist";

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void setListeners() {
        imgbtn_left.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row is cast to a brand entry. The id is sent as a string because
                // CommonCarSeriesActivity reads "id" with getStringExtra.
                SelectBrand.DataEntity.SignListEntity bean = (SelectBrand.DataEntity.SignListEntity) brandAdapter.getItem(position);
                CollectionActionUtils.collectAction(context, "click_select_sign", "" + bean.getSignid());
                brandIntent = new Intent(context, CommonCarSeriesActivity.class);
                brandIntent.putExtra("id", "" + bean.getSignid());
                brandIntent.putExtra("type", selectType);
                brandIntent.putExtra("name", bean.getSignname());
                startActivity(brandIntent);

                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });

        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if (brandAdapter != null) {
                    // 通过当前触摸位置对应的字母应该第一次出现的条目位置
                    int position = brandAdapter.getPositionForSection(letter.charAt(0));
                    // getPositionForSection returns -1 when no row starts with the letter, and
                    // then the list stays where it is. For example, touching B when B brands start
                    // at row 5 selects row 5.
                    if (position != -1)
                        lv.setSelection(position);
                    // The # entry always scrolls to the top and overrides any position found
                    // above.
                    if (letter.equals("#"))
                        lv.setSelection(0);
                }
            }
        });

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_brand);
        ButterKnife.bind(this);
        setSwipeBackEnabled(false);
        // Registering here, paired with unregister in onDestroy, lets FinishEvent reach
        // onEventMainThread only while the activity is alive.
        EventBus.getDefault().register(this);

        txt_title.setText(R.string.select_brand1);

        selectType = getIntent().getIntExtra("type", 0);

        loadBrands();

    }

    private void loadBrands() {

        HttpLoader.request(brandUrl, null, SelectBrand.class, 150, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int errorCode, VolleyError error) {
                // On failure a toast is shown and the overlay hidden, so the list stays empty.
                MyToast.showShortToast(context, "请检查您的网络");

                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGetResponseSuccess(int nRequestCode, RBResponse response) {

                // The listener receives the base RBResponse type, and the cast relies on
                // SelectBrand.class being the class requested above.
                brandData = (SelectBrand) response;
                populateAdapter();
            }
        });
    }

    /**
     * Walks the letter groups in response order, appending each letter and storing its brand list
     * under that letter, then hands both to a new adapter.
     */
    private void populateAdapter() {
        int listSize = brandData.getData().size();
        for (int i = 0; i < listSize; i++) {

            String letter = brandData.getData().get(i).getLetter();
            signList = brandData.getData().get(i).getSignList();

            letters.add(letter);
            brandMap.put(letter, signList);
        }

        brandAdapter = new CommonSelectBrandAdapter(context, letters, brandMap);
        lv.setAdapter(brandAdapter);

        // The overlay is hidden only after the adapter is set, so it covers the list until rows
        // exist.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * FinishEvent, so finish runs on the UI thread.
     */
    public void onEventMainThread(FinishEvent even) {
        finish();

        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled on key down with the back animation, and returning true keeps super from
        // also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
