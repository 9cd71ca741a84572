/*
 * Keeps the chosen rank type and car level in two fields, seeded from the extras and replaced by
 * taps on the two chip grids. loadRank sends both fields in its request. Each answer builds new
 * adapters for both chip grids from the returned categories and level items, handing each the
 * current type or level. It also replaces the rows of the ranking list. Request code 614 is used
 * for every load and is cancelled when the page is destroyed.
 */
package com.meldebex.pike.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.TagRankInfo;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.TagRankLevelAdapter;
import com.meldebex.pike.ui.adapter.TagRankListAdapter;
import com.meldebex.pike.ui.adapter.TagRankSalesAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;

/**
 * A ranking of series by one rank type and car level (extras "type", "level", "type_name",
 * "level_name"): the rank types and the levels as chips, the ranked series below. A chip reloads
 * the ranking for its type or level.
 */
public class RankInfoActivity extends BaseActivity {
    /**
     * Current rank type, sent as type; a tap on a sales chip replaces it with that chip's value.
     */
    private String type;
    /**
     * Current level, sent as level; a tap on a level chip replaces it with that item's value.
     */
    private String level;
    private TextView txt_title;
    private GridView gv_sales;
    private GridView gv_level;
    /**
     * Kept in a field so each answer can clear and refill the same adapter the recycler view was
     * given.
     */
    private TagRankListAdapter listAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_rank_info);
        type = getIntent().getStringExtra("type");
        level = getIntent().getStringExtra("level");
        txt_title = (TextView) findViewById(R.id.txt_title);
        // The title is set once, as the level name followed by the type name; chip taps do not
        // change it. A missing extra appears as "null" in the text, as Java string concatenation
        // writes it.
        txt_title.setText(getIntent().getStringExtra("level_name") + getIntent().getStringExtra("type_name"));
        gv_sales = (GridView) findViewById(R.id.gv_sales);
        gv_level = (GridView) findViewById(R.id.gv_level);
        EasyRecyclerView recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapterWithProgress(listAdapter = new TagRankListAdapter(this));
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
        // Both grids come from initView, so this has to run after it. The tapped item is a
        // category of the last answer, since the grid's adapter is rebuilt from data.getCategory()
        // on each load.
        gv_sales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagRankInfo.DataBean.CategoryBean category = (TagRankInfo.DataBean.CategoryBean) parent.getItemAtPosition(position);
                type = category.getVal();
                loadRank();
            }
        });
        gv_level.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Level items come from data.getLevel().getItems() of the last answer.
                TagRankInfo.DataBean.LevelBean.ItemsBean item = (TagRankInfo.DataBean.LevelBean.ItemsBean) parent.getItemAtPosition(position);
                level = item.getValue();
                loadRank();
            }
        });
    }

    @Override
    protected void initData() {
        loadRank();
    }

    /**
     * Loads the ranking for the chosen type and level and shows it with the chips.
     */
    private void loadRank() {
        params.clear();
        params.put("act", "tag-rank");
        params.put("type", type);
        params.put("level", level);
        HttpLoader.request("https://gateway.example/c4/data-v1/execute", params, TagRankInfo.class, 614,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        // The data holds three lists: categories for the type grid, level items
                        // for the level grid, and catelist for the ranking rows.
                        TagRankInfo.DataBean data = ((TagRankInfo) response).getData();
                        // New chip adapters are made on every answer, so the grids show the lists
                        // of the latest response together with the type and level it was asked
                        // for.
                        gv_sales.setAdapter(new TagRankSalesAdapter(context, R.layout.tag_rank_chip_item, data.getCategory(), type));
                        gv_level.setAdapter(new TagRankLevelAdapter(context, R.layout.tag_rank_chip_item, data.getLevel().getItems(), level));
                        // Clearing first replaces the old ranking instead of appending to it when
                        // a chip reloads.
                        listAdapter.clear();
                        listAdapter.addAll(data.getCatelist());
                    }

                    // On failure nothing is redrawn: chips and rows keep the previous result,
                    // while the type or level just tapped stays set for the next load.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a ranking request still in flight when the page goes away.
        HttpLoader.cancelRequest(614);
    }
}
