package com.meldebex.pike.ui.fragment.concern;

import com.meldebex.pike.bean.ConcernSeries;
import com.meldebex.pike.ui.activity.CarModelSpecifisActivity1;
import com.meldebex.pike.ui.adapter.ConcernModelAdapter;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

/**
 * The models the user follows (tab of MeConcernActivity): the series tab's list, edit mode and
 * unfollow, for type "model"; a tap opens the model page.
 */
public class CarModel extends CarSeries {

    public CarModel() {
        type = "model";
        listCode = 417;
        unfollowCode = 418;
        page = CarModelSpecifisActivity1.class;
    }

    @Override
    protected RecyclerArrayAdapter<ConcernSeries.DataEntity> createAdapter() {
        return new ConcernModelAdapter(context);
    }
}
