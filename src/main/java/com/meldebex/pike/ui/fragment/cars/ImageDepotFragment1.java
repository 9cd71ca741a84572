/*
 * createView reads the class id and builds the grid; initData then requests page 1 of PAGE_SIZE
 * pictures, filtered by that class id and by the series, model and colour ids read from the host
 * ImageTypesActivity. The response's category list supplies the total count for this class, and
 * its picture list fills the grid. A tap starts MapStorageActivity with the same filters, the
 * tapped position and that count.
 */
package com.meldebex.pike.ui.fragment.cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PhotoData1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.ImageTypesActivity;
import com.meldebex.pike.ui.activity.MapStorageActivity;
import com.meldebex.pike.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture class of the gallery (argument "picId"): the first 60 pictures of the class for the
 * gallery's series, model and colour, in a grid. A picture opens the full-screen browser there.
 */
public class ImageDepotFragment1 extends BaseFragment {
    /**
     * Only one page is requested, so the grid shows at most this many pictures even when count is
     * larger.
     */
    private static final int PAGE_SIZE = 60;
    private final List<PhotoData1.DataBean.PiclistBean> pictures = new ArrayList<>();
    private CommonAdapter<PhotoData1.DataBean.PiclistBean> adapter;
    /**
     * Kept as a string; category ids are turned into strings before being compared with it.
     */
    private String picId;
    /**
     * The total number of pictures in this class as the server reports it; it stays 0 until a
     * response with a matching category arrives.
     */
    private int count;

    public static ImageDepotFragment1 newInstance(Bundle bundle) {
        ImageDepotFragment1 fragment = new ImageDepotFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_image_depot, null);
        picId = getArguments().getString("picId");
        GridView gv_pictures = (GridView) view.findViewById(R.id.gv_pictures);
        adapter = new CommonAdapter<PhotoData1.DataBean.PiclistBean>(context, R.layout.image_depot_item, pictures) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PhotoData1.DataBean.PiclistBean item, int position) {
                helper.setImageLoad(new UniversalImageLoad()).setImageUrl(R.id.iv_img, item.getImgurl());
            }
        };
        gv_pictures.setAdapter(adapter);
        gv_pictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filters are read from the host at tap time, not at the time the list was
                // loaded.
                ImageTypesActivity host = (ImageTypesActivity) getActivity();
                Intent intent = new Intent(context, MapStorageActivity.class);
                intent.putExtra("picclassid", picId);
                intent.putExtra("name", pictures.get(position).getFull_name());
                intent.putExtra("price", host.price);
                intent.putExtra("sid", host.carId);
                intent.putExtra("prdid", host.modelId);
                intent.putExtra("cid", host.colorId);
                intent.putExtra("queryUrl", host.queryUrl);
                // The grid position, which matches the position in pictures.
                intent.putExtra("pagerPosition", position);
                // Still 0 if the tap comes before the response or if no category matched.
                intent.putExtra("count", count);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The host must be ImageTypesActivity; its carId, modelId and colorId become the sid,
        // prdid and cid parameters.
        ImageTypesActivity host = (ImageTypesActivity) getActivity();
        params.clear();
        params.put("pagesize", PAGE_SIZE + "");
        params.put("page", "1");
        params.put("picclassid", picId);
        params.put("sid", host.carId);
        params.put("prdid", host.modelId);
        params.put("cid", host.colorId);
        HttpLoader.request("https://api.example/pic/index/getcate-piclist", params, PhotoData1.class, 317,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        PhotoData1.DataBean data = ((PhotoData1) response).getData();
                        // Only the category whose id equals picId sets count; for example, picId
                        // "6" with categories 5 and 6 takes the count of category 6. With no
                        // match, count keeps its earlier value.
                        for (PhotoData1.DataBean.CategorylistBean category : data.getCategorylist()) {
                            if (picId.equals("" + category.getId())) {
                                count = category.getCount();
                            }
                        }
                        pictures.addAll(data.getPiclist());
                        adapter.addAll(data.getPiclist());
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }
}
