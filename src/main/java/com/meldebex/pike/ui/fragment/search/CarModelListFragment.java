/*
 * Lists the models passed in its arguments, with each row opening the enquiry screen, and keeps an
 * outer AutoHeightViewPager sized to its page. newInstance stores the bundle and the pager;
 * createView reads "list", builds the rows through createAdapter and posts a height reset of the
 * pager. createAdapter is the hook that SeriesSameLevelListFragment overrides to show other rows.
 * The arguments must hold a parcelable array list under "list" before createView runs.
 */
package com.meldebex.pike.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.EnquiryActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.AutoHeightViewPager;
import com.meldebex.pike.ui.view.NestListView;

import java.util.ArrayList;

/**
 * A tab under the series card of the composite search: the series' models, each with an enquiry
 * button. The models arrive as the "list" of the bundle; the pager that shows the tab is sized
 * again once the rows are in.
 */
public class CarModelListFragment extends BaseFragment {

    /**
     * Set only by newInstance and not stored in the arguments; a fragment made any other way has
     * it null, and createView then skips the resize.
     */
    protected AutoHeightViewPager viewPager;

    public static Fragment newInstance(Bundle bundle, AutoHeightViewPager viewPager) {
        CarModelListFragment fragment = new CarModelListFragment();
        fragment.setArguments(bundle);
        fragment.viewPager = viewPager;
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_search_list, null);
        NestListView listView = view.findViewById(R.id.lv_list);
        // getArguments() must be non-null here; if "list" is missing, null is handed to the
        // adapter.
        ArrayList<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> list = getArguments().getParcelableArrayList("list");
        listView.setAdapter(createAdapter(list));
        if (viewPager != null) {
            // Posting defers the resize until after the current layout pass, when the rows are
            // attached; resetHeight does nothing while the page is not attached.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The pager is resized to its current item, which may be a different tab from
                    // this fragment's.
                    viewPager.resetHeight(viewPager.getCurrentItem());
                }
            });
        }
        return view;
    }

    /**
     * Rows of the models: name, price, picture and "询底价", which opens the enquiry for the
     * model.
     */
    protected ListAdapter createAdapter(ArrayList<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean> list) {
        // CommonAdapter inflates search_same_series_item for each row and calls onUpdate to fill
        // it with that row's item.
        return new CommonAdapter<SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean>(context, R.layout.search_same_series_item, list) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final SearchComposite.DataBeanX.BseriesListBean.BseriesListDataBean item, int position) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.msrp, item.getMsrp())
                        .setImageLoad(new UniversalImageLoad())
                        .setImageUrl(R.id.iv_img, item.getImgurl())
                        .setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, EnquiryActivity.class);
                                // prdid is a string; Integer.parseInt turns "123" into 123 and
                                // throws NumberFormatException on any text that is not a decimal
                                // int.
                                intent.putExtra("product_id", Integer.parseInt(item.getPrdid()));
                                startActivity(intent);
                                // overridePendingTransition must follow startActivity directly, so
                                // that open_in and open_out apply to this launch.
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }
                        });
            }
        };
    }
}
