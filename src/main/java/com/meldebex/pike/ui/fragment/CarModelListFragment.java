/*
 * Fills one ListView in two steps: loadSeries fetches a brand's series and lists their names, then
 * a tap on a series fetches its models and lists them in the same view. Whether models is null
 * decides which step a tap belongs to, so loadSeries resets it to null on success and loadModels
 * sets it. A model tap reads the stored model id, closes both drawers and passes a compare URL
 * built from the two ids to the host activity, which must implement ContrastCer.
 */
package com.meldebex.pike.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.CarFirm;
import com.meldebex.pike.bean.EnquiryCarModel;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inner drawer of the contrast page's right drawer: the series of a brand, then the models of the
 * tapped series. Tapping a model shows the comparison of the page's model (stored as
 * "carModleID") with it, through the activity's {@link ContrastCer}, and closes the drawers.
 */
public class CarModelListFragment extends BaseFragment {

    /**
     * Implemented by the page that shows the comparison.
     */
    public interface ContrastCer {
        /**
         * Shows the comparison page at url; title is the name of the model compared with.
         */
        void showContrast(String title, String url);
    }

    private TextView titleView;
    private ListView listView;
    private View loadingView;
    /**
     * series and models keep the rows in adapter order, so a tapped position indexes straight into
     * whichever list is shown.
     */
    private List<CarFirm.DataEntity.ListEntity.SerieslistEntity> series = new ArrayList<>();
    private List<EnquiryCarModel.DataBean.PrdlistBean> models;

    @Override
    public View getContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_car_model_list, null);
        titleView = (TextView) view.findViewById(R.id.tv_dra_title);
        listView = (ListView) view.findViewById(R.id.lv_car);
        loadingView = view.findViewById(R.id.loading);
        return view;
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While models is null the list shows series; once loadModels succeeds it shows
                // models until the next successful loadSeries.
                if (models == null) {
                    CarFirm.DataEntity.ListEntity.SerieslistEntity entity = series.get(position);
                    loadModels(entity.getSeriesId(), entity.getSeriesName());
                } else {
                    EnquiryCarModel.DataBean.PrdlistBean model = models.get(position);
                    // Falls back to an empty string when nothing is stored under that key, which
                    // leaves the first id in the URL blank.
                    String modelId = SharedPreferencesUitl.getString(getContext(), "carModleID", "");
                    ((DrawerLayout) getParentFragment().getView().findViewById(R.id.car_specifis_drawerlayout)).closeDrawers();
                    ((DrawerLayout) getActivity().findViewById(R.id.duibi_drawerlayout)).closeDrawer(Gravity.END);
                    ((ContrastCer) getActivity()).showContrast(model.getName(),
                            "http://a.autosite.example/app_compare/" + modelId + "_" + model.getId() + "/");
                }
            }
        });
    }

    /**
     * Lists the series of the brand with the given id, titled with the brand's name.
     */
    public void loadSeries(String brandId, String brandName) {
        titleView.setText(brandName);
        // Removing the adapter first empties the list while the request runs, so no old row can be
        // tapped meanwhile.
        listView.setAdapter(null);
        loadingView.setVisibility(View.VISIBLE);
        String url = "https://api.carsite.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + brandId;
        HttpLoader.request(url, null, CarFirm.class, 154, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                series.clear();
                // Dropping models switches taps back to series mode; this happens only on success,
                // so after a failed load the mode stays as before and the list stays empty.
                models = null;
                List<String> names = new ArrayList<>();
                // Series arrive grouped and are flattened in response order, so names and series
                // share positions; for example, groups of 2 and 3 series give rows 0 to 4, with
                // row 3 being the second series of the second group.
                for (CarFirm.DataEntity.ListEntity group : ((CarFirm) response).getData().getList()) {
                    for (CarFirm.DataEntity.ListEntity.SerieslistEntity entity : group.getSerieslist()) {
                        series.add(entity);
                        names.add(entity.getSeriesName());
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.contrast_list_item, names));
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure a network hint is shown and the spinner hidden; the list keeps the
                // empty state loadSeries left it in.
                MyToast.showShortToast(getContext(), "请检查您的网络");
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike loadSeries, it keeps the series rows visible until the models arrive, and it sends
     * act and id as parameters rather than in the URL.
     */
    private void loadModels(String seriesId, String seriesName) {
        titleView.setText(seriesName);
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> carModelParams = new HashMap<>();
        carModelParams.put("act", "getseriesdetail");
        carModelParams.put("id", seriesId);
        HttpLoader.request("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", carModelParams, EnquiryCarModel.class, 329, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Assigning models here is what turns later taps into model picks; the rows follow
                // prdlist order.
                models = ((EnquiryCarModel) response).getData().getPrdlist();
                List<String> names = new ArrayList<>();
                for (EnquiryCarModel.DataBean.PrdlistBean model : models) {
                    names.add(model.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.contrast_list_item, names));
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                MyToast.showShortToast(getContext(), "请检查您的网络");
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
