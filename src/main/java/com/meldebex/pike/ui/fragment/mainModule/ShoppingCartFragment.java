/*
 * Shows the shopping cart's recommended series in an EasyRecyclerView and adds a series to the
 * cart on request. createView builds the list and its adapter, and initData then loads the list
 * with a GET and refills that adapter. createView must therefore run before initData; otherwise
 * the callbacks would reach a null adapter. The adapter is given this fragment, and
 * addToShoppingCart is the public entry that posts a series id and toasts the server's reply.
 */
package com.meldebex.pike.ui.fragment.mainModule;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.AddShoppingBean;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.ShoppingCartListBean;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.ShoppingCatrRecommendListAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.utils.MyToast;

/**
 * The shopping cart page: the series recommended for the cart, each of which can be enquired about
 * or added to the cart.
 */
public class ShoppingCartFragment extends BaseFragment {
    /**
     * Set only in createView and read by the load callbacks; it is the only holder of the rows.
     */
    private ShoppingCatrRecommendListAdapter adapter;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.layout_listview, null);
        EasyRecyclerView recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapterWithProgress(adapter = new ShoppingCatrRecommendListAdapter(context, this));
        return view;
    }

    @Override
    public void initData() {
        // The GET sends no parameters, and the response is parsed into ShoppingCartListBean; 385
        // is the request code passed back to the callbacks, which do not check it.
        HttpLoader.get("https://gateway.example/c4/shopping-car/recommend", null, ShoppingCartListBean.class, 385,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        // Clearing first makes a reload replace the rows rather than append to
                        // them.
                        adapter.clear();
                        // The cast matches the bean class given to get; getData() and getList()
                        // are read without null checks.
                        adapter.addAll(((ShoppingCartListBean) response).getData().getList());
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // A failed load empties the list and shows a toast telling the user to
                        // check the network.
                        adapter.clear();
                        MyToast.showShortToast(context, "请检查您的网络");
                    }
                });
    }

    /**
     * Adds a series to the user's cart and shows the answer's message.
     */
    public void addToShoppingCart(int seriesId) {
        // params is inherited rather than local, so it is cleared first, and keys from an earlier
        // request are not sent along.
        params.clear();
        params.put("act", "add");
        // ids carries the id as text, e.g. seriesId 1024 is sent as "1024".
        params.put("ids", seriesId + "");
        HttpLoader.post("https://gateway.example/c4/shopping-car/execute", params, AddShoppingBean.class, 386,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        MyToast.showShortToast(context, ((AddShoppingBean) response).getMessage());
                    }

                    // A failed add shows nothing to the user.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                    }
                }, false);
    }
}
