/*
 * Shows every picture of the depot data held by the host ImageTypesActivity in a grid, each cell
 * loading its image URL through UniversalImageLoad. A tap takes the picture's pic_class_id, finds
 * the matching entry in the depot's class_list and posts an ImageDepotEvent with that entry's
 * index and name on the default EventBus, so the host can switch to that class.
 */
package com.meldebex.pike.ui.fragment.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.PotoDepot;
import com.meldebex.pike.net.UniversalImageLoad;
import com.meldebex.pike.ui.activity.ImageTypesActivity;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.ImageDepotEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The all-pictures class of the gallery: the pictures the gallery loaded, in a grid. A picture
 * switches the gallery to its own class's tab.
 */
public class ImageDepotTypesFragment extends BaseFragment {

    public static ImageDepotTypesFragment newInstance(Bundle bundle) {
        ImageDepotTypesFragment fragment = new ImageDepotTypesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_image_depot, null);
        // Casts the host activity, so this fragment only works inside ImageTypesActivity, and the
        // depot must already be loaded when the view is created; the grid shows the list as it
        // stands at that moment.
        final PotoDepot.DataEntity depot = ((ImageTypesActivity) getActivity()).depot.getData();
        final List<PotoDepot.DataEntity.PicListEntity> pictures = depot.getPic_list();
        GridView gv_pictures = (GridView) view.findViewById(R.id.gv_pictures);
        gv_pictures.setAdapter(new CommonAdapter<PotoDepot.DataEntity.PicListEntity>(context, R.layout.image_depot_item, pictures) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, PotoDepot.DataEntity.PicListEntity item, int position) {
                helper.setImageLoad(new UniversalImageLoad()).setImageUrl(R.id.iv_img, item.getImgurl());
            }
        });
        gv_pictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String classId = pictures.get(position).getPic_class_id();
                // The index posted is the position in class_list: a picture whose class id matches
                // class_list entry 2 posts index 2, and a class id with no match posts nothing.
                for (int i = 0; i < depot.getClass_list().size(); i++) {
                    if (depot.getClass_list().get(i).getPic_class_id().equals(classId)) {
                        EventBus.getDefault().post(new ImageDepotEvent(i, false, depot.getClass_list().get(i).getName()));
                    }
                }
            }
        });
        return view;
    }
}
