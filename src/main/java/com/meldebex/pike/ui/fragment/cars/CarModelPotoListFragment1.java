/*
 * createView builds the list, hooks up row taps and registers this fragment as the host activity's
 * back handler, marking it as shown; initData then fetches the series info and fills the rows.
 * models is the adapter's backing list, and its row 0 is a placeholder bean shown with the name
 * argument. A tap posts the choice on EventBus and hides the fragment through onBack, which also
 * tells the host the fragment is no longer shown.
 */
package com.meldebex.pike.ui.fragment.cars;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewCarSpecifics;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.ImageTypesActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.ImageDepotEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The model filter of the picture gallery (arguments "id", the series, and "name", the title for
 * all models): the series' models under an all-models row. Choosing one posts an ImageDepotEvent
 * with the model id (0 for all) and its title, and closes the list; Back closes it too.
 */
public class CarModelPotoListFragment1 extends BaseFragment implements ImageTypesActivity.FragmentBackListener {
    /**
     * Final and handed to the adapter, so it is refilled in place rather than replaced.
     */
    private final List<NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean> models = new ArrayList<>();
    private CommonAdapter<NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean> adapter;
    private View loading;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_model_poto_list, null);
        loading = view.findViewById(R.id.loading);
        ListView lv_models = (ListView) view.findViewById(R.id.lv_models);
        adapter = new CommonAdapter<NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean>(context, R.layout.model_poto_item, models) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean item, int position) {
                // Row 0 has no title of its own, so it shows the name argument.
                helper.setText(R.id.tv_name, position == 0 ? getArguments().getString("name") : item.getTitle());
            }
        };
        lv_models.setAdapter(adapter);
        lv_models.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes models directly because the adapter was built on that same
                // list.
                String title = position == 0 ? getArguments().getString("name") : models.get(position).getTitle();
                // A finish value of true tells the receiver to close the picking screen; the id is
                // read from the bean even for the placeholder row.
                EventBus.getDefault().post(new ImageDepotEvent(models.get(position).getId(), true, title));
                onBack();
            }
        });
        // The cast requires the host to be ImageTypesActivity; setFragmentShown(true) pairs with
        // the false that onBack sets.
        ImageTypesActivity host = (ImageTypesActivity) getActivity();
        host.setBackListener(this);
        host.setFragmentShown(true);
        return view;
    }

    @Override
    public void initData() {
        params.clear();
        params.put("act", "getbseriesinfo");
        params.put("id", getArguments().getString("id"));
        HttpLoader.get("https://backend.example/services/mobile/api.php?api=mobile.wscs_v5.data", params,
                NewCarSpecifics.class, 318, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        models.clear();
                        // The placeholder goes in first after clearing, so the all-models row
                        // stays at position 0 on every reload.
                        models.add(new NewCarSpecifics.DataBeanX.ProductListBean.ListBean.DataBean());
                        // Models are flattened year by year, then group by group; for example, a
                        // year with groups of 2 and 1 models followed by a year with 3 models
                        // fills rows 1 to 6 after the placeholder.
                        for (NewCarSpecifics.DataBeanX.ProductListBean year : ((NewCarSpecifics) response).getData().getProduct_list()) {
                            for (NewCarSpecifics.DataBeanX.ProductListBean.ListBean group : year.getList()) {
                                models.addAll(group.getData());
                            }
                        }
                        adapter.addAll(models);
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // On failure only the spinner is hidden; the list keeps what it had.
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Hides the list and gives Back to the gallery again.
     */
    @Override
    public void onBack() {
        ((ImageTypesActivity) getActivity()).setFragmentShown(false);
        // commitAllowingStateLoss lets the hide go through even after the activity's state is
        // saved, but that change can be lost if the state is restored.
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
