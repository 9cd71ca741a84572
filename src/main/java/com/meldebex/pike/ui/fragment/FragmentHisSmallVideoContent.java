/*
 * Shows a user's small videos in a two-column grid, fetching page after page under the request
 * code taken from the arguments. Tapping a cover puts the whole loaded list into WeakDataHolder
 * and starts the player with the tapped position and the next page number. The player posts its
 * list back, and replaceAll puts it into the grid while page is reset to match. The fragment stays
 * registered on EventBus from createView until onDestroy, which also cancels requests made under
 * its request code.
 */
package com.meldebex.pike.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.SmallVideoItem;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.VerticalVideoActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.HisSmallVideoRefreshEvent;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.BaseViewHolder;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ImageLoaderUtils;
import com.meldebex.pike.utils.WeakDataHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The small videos of a user's space, two covers a row, paged. A tap plays the list from that
 * video in VerticalVideoActivity (channel 1), which pages on by itself and hands the list back
 * with a HisSmallVideoRefreshEvent.
 */
public class FragmentHisSmallVideoContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    public String listUrl = "https://api.example/c4/data-v1/execute";

    private EasyRecyclerView recyclerView;
    private View loadingView;
    private View noDataView;
    private RecyclerArrayAdapter<SmallVideoItem.DataBeanX.DataBean> adapter;
    private String userId;
    /**
     * Comes from the arguments and tags every request, so onDestroy can cancel them by this code.
     */
    private int requestCode;
    /**
     * The last page requested; it is 1 at the start.
     */
    private int page = 1;

    public static Fragment newInstance(Bundle bundle) {
        Fragment frag = new FragmentHisSmallVideoContent();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.frag_item_news, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingView = rootView.findViewById(R.id.loading_view);
        noDataView = rootView.findViewById(R.id.no_data);
        ((TextView) rootView.findViewById(R.id.tv_data)).setText("暂无数据");
        userId = getArguments().getString("uid");
        requestCode = getArguments().getInt("requestCode");
        // Two columns, so positions 0 and 1 share the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new RecyclerArrayAdapter<SmallVideoItem.DataBeanX.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The loaded list is handed over through WeakDataHolder under hisVideoUrlList
                // rather than as an extra; only the position and the paging values travel in the
                // intent.
                WeakDataHolder.getInstance().put("hisVideoUrlList", adapter.getAllData());
                Intent intent = new Intent(context, VerticalVideoActivity.class);
                intent.putExtra("channel", 1);
                intent.putExtra("uid", userId);
                intent.putExtra("position", position);
                // The next page to load, as VerticalVideoActivity asks for it.
                intent.putExtra("page", page + 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        // Registered before the first load so that refresh events reach onEventMainThread while
        // the fragment lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadData();
        return rootView;
    }

    private void loadData() {
        params.clear();
        params.put("act", "news-list");
        params.put("name", "smallvideo");
        params.put("member_uid", userId);
        params.put("page", page + "");
        HttpLoader.get(listUrl, params, SmallVideoItem.class, requestCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                SmallVideoItem item = (SmallVideoItem) response;
                loadingView.setVisibility(View.GONE);
                // With no data block the adapter is given null, and the method returns before the
                // empty view is touched.
                if (item.getData() == null) {
                    adapter.addAll(null);
                    return;
                }
                adapter.addAll(item.getData().getData());
                // Counts the adapter's rows rather than this response; on page 1 the adapter holds
                // only this response, so 0 rows means nothing came back.
                boolean empty = page == 1 && adapter.getCount() == 0;
                noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGetResponseError(int code, VolleyError error) {
                // As in the paged story list, a failed later page is stepped back so the next
                // load-more asks for it again; a failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                    adapter.pauseMore();
                }
                loadingView.setVisibility(View.GONE);
            }
        }, true);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    /**
     * The list as the player left it. VerticalVideoActivity passes (list, current index, next
     * page) into the event's (items, page, count), so getCount() holds the next page to load.
     */
    public void onEventMainThread(HisSmallVideoRefreshEvent event) {
        if (event.getItems() != null) {
            // page holds the last page loaded, which is one less than the next page to load: if
            // the player hands back 4, page becomes 3 and the next onLoadMore asks for 4.
            page = event.getCount() - 1;
            // The player's list replaces the grid rows, including any rows the player loaded
            // itself.
            adapter.replaceAll(event.getItems(), -1);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending requests under this fragment's code are cancelled together with the unregister.
        HttpLoader.cancelRequest(requestCode);
        super.onDestroy();
    }

    /**
     * One video cover with its title.
     */
    static class VideoHolder extends BaseViewHolder<SmallVideoItem.DataBeanX.DataBean> {
        private ImageView coverView;
        private TextView titleView;

        VideoHolder(ViewGroup parent) {
            super(parent, R.layout.his_small_video_item);
            coverView = findViewById(R.id.iv_img);
            titleView = findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(SmallVideoItem.DataBeanX.DataBean bean) {
            titleView.setText(bean.getTitle());
            // Only the first picture serves as the cover; with no pictures, no image is loaded for
            // this row.
            if (bean.getPiclist() != null && !bean.getPiclist().isEmpty()) {
                ImageLoader.getInstance().displayImage(bean.getPiclist().get(0), coverView, ImageLoaderUtils.getDisplayOptions());
            }
        }
    }
}
