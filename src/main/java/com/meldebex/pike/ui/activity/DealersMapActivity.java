package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewDealerList;
import com.meldebex.pike.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * The dealers of the "list" extra around a map, centred on the dealer at the "position" extra
 * (default the first). No map SDK is available, so the map area shows the chosen dealer's name,
 * address and distance; a row of the list below chooses another dealer.
 */
public class DealersMapActivity extends BaseActivity {
    private ArrayList<NewDealerList.DataBean> dealers;
    private TextView tv_map;

    @Override
    public void initView() {
        setContentView(R.layout.activity_dealers_map);
        ((TextView) findViewById(R.id.txt_title)).setText("经销商地图");
        tv_map = (TextView) findViewById(R.id.tv_map);
        dealers = getIntent().getParcelableArrayListExtra("list");
        if (dealers == null) {
            dealers = new ArrayList<>();
        }
        ListView lv_dealers = (ListView) findViewById(R.id.lv_dealers);
        lv_dealers.setAdapter(new CommonAdapter<NewDealerList.DataBean>(this, R.layout.dealers_map_item, dealers) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, NewDealerList.DataBean item, int position) {
                helper.setText(R.id.tv_name, item.getSellername())
                        .setText(R.id.tv_address, item.getAddress());
            }
        });
        lv_dealers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDealer(position);
            }
        });
        showDealer(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void setListeners() {
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    /**
     * Centres the map on the dealer at the given index of the list.
     */
    private void showDealer(int position) {
        if (position < dealers.size()) {
            NewDealerList.DataBean dealer = dealers.get(position);
            tv_map.setText(dealer.getSellername() + "\n" + dealer.getAddress()
                    + ("".equals(dealer.getKm()) ? "" : "\n距您" + dealer.getKm() + "km"));
        }
    }
}
