/*
 * Lists the owner reviews for the series given by the host activity's id extra, sorted by the
 * tab's order argument. The request is sent from onResume, so each time the tab resumes, page 1 is
 * fetched again and the adapter is replaced with the new result. The empty view is shown when the
 * result has no reviews.
 */
package com.meldebex.pike.ui.fragment.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.OwnersComments;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseFragment;

import java.util.List;

/**
 * One tab of the owner reviews of a series (the host's "id" extra), in the argument "order"
 * (0 all, 1 newest, 2 most helpful). The list is loaded again each time the tab shows, so a review
 * just written appears.
 */
public class OwnersCommentsFragment extends BaseFragment {
    private ListView lv_comments;
    private View empty;

    public static OwnersCommentsFragment newInstance(Bundle bundle) {
        OwnersCommentsFragment fragment = new OwnersCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_owners_comments, null);
        empty = view.findViewById(R.id.no_data);
        lv_comments = (ListView) view.findViewById(R.id.lv_comments);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // params is cleared first because the fragment reuses it. The order argument both selects
        // the sort and offsets the request code, from 610 for order 0 to 612 for order 2, so the
        // tabs' requests carry different codes.
        params.clear();
        params.put("act", "getdianping");
        params.put("sid", getActivity().getIntent().getStringExtra("id"));
        params.put("page", "1");
        params.put("order", getArguments().getInt("order") + "");
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0",
                params, OwnersComments.class, 610 + getArguments().getInt("order"), new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        List<OwnersComments.DataEntity.ListEntity> reviews = ((OwnersComments) response).getData().getList();
                        lv_comments.setAdapter(new CommonAdapter<OwnersComments.DataEntity.ListEntity>(context, R.layout.owners_comment_item, reviews) {
                            @Override
                            public void onUpdate(BaseAdapterHelper helper, OwnersComments.DataEntity.ListEntity item, int position) {
                                helper.setText(R.id.tv_name, item.getUsername())
                                        .setText(R.id.tv_score, item.getScore() + "分")
                                        .setText(R.id.tv_content, item.getContent())
                                        .setText(R.id.tv_time, item.getDateline());
                            }
                        });
                        // The empty view follows the latest result, so a tab that showed it
                        // earlier hides it again after a later load that has reviews.
                        empty.setVisibility(reviews == null || reviews.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    // A failure changes nothing, so the list from the previous resume stays on
                    // screen.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                });
    }
}
