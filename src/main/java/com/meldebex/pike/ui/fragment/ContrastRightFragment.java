package com.meldebex.pike.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.meldebex.pike.R;
import com.meldebex.pike.bean.JiangJiaTiaoJian;
import com.meldebex.pike.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Right drawer of the contrast page: the brands of the price-cut conditions. Tapping a brand opens
 * the inner drawer (car_specifis_drawerlayout) with a {@link CarModelListFragment} of its series
 * and models.
 */
public class ContrastRightFragment extends BaseFragment {
    private DrawerLayout drawerLayout;
    private ListView brandListView;
    private CarModelListFragment carModelListFragment;
    private JiangJiaTiaoJian conditions;
    private List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity> brands = new ArrayList<>();

    @Override
    public View getContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_contrast_right, null);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.car_specifis_drawerlayout);
        brandListView = (ListView) view.findViewById(R.id.lv_brand);
        return view;
    }

    @Override
    public void initListener() {
        carModelListFragment = new CarModelListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_car_model, carModelListFragment).commit();
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity brand = brands.get(position);
                drawerLayout.openDrawer(Gravity.END);
                carModelListFragment.loadSeries(brand.getSignid(), brand.getSignname());
            }
        });
    }

    /**
     * Sets the conditions whose first group, the brands by letter, the list shows.
     */
    public void setConditions(JiangJiaTiaoJian conditions) {
        this.conditions = conditions;
    }

    /**
     * Shows the brands of the conditions set last; nothing while none are set.
     */
    public void refresh() {
        if (conditions == null) {
            return;
        }
        brands.clear();
        List<String> names = new ArrayList<>();
        for (JiangJiaTiaoJian.DataEntity.OptionEntity option : conditions.data.get(0).option) {
            for (JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity brand : option.signList) {
                brands.add(brand);
                names.add(brand.getSignname());
            }
        }
        brandListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.contrast_list_item, names));
    }
}
