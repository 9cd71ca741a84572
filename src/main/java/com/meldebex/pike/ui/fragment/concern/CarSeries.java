/*
 * Loads the user's followed items of one type (series here, model in the subclass) with act=mycar
 * and shows them in a recycler list. Edit mode is driven by ConditionEvent on the EventBus: it
 * flags every row, clears their checks and shows the delete bar, whose click sends one
 * act=delmycar request per checked row. dataList and the adapter hold the same entity objects, so
 * a confirmed unfollow removes that object from both. The EventBus registration made in createView
 * is undone in onDestroy.
 */
package com.meldebex.pike.ui.fragment.concern;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.ConcernSeries;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Status;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.activity.CarSpecificsActivity;
import com.meldebex.pike.ui.adapter.ConcernSeriesAdapter;
import com.meldebex.pike.ui.base.BaseFragment;
import com.meldebex.pike.ui.eventbus.ConditionEvent;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The series the user follows (tab of MeConcernActivity; CarModel is the models tab). A ConditionEvent "1" turns on edit mode,
 * where a tap checks a row and the delete bar unfollows the checked rows; "0" turns it off. Out of
 * edit mode a tap opens the series page.
 */
public class CarSeries extends BaseFragment implements View.OnClickListener {

    private static final String USER_URL = "https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0";

    /**
     * The rows shown, read by MeConcernActivity to tell whether there is anything to edit.
     */
    public List<ConcernSeries.DataEntity> dataList = new ArrayList<>();
    private EasyRecyclerView recyclerView;
    private TextView deleteButton;
    private RecyclerArrayAdapter<ConcernSeries.DataEntity> adapter;
    /**
     * True between a ConditionEvent "1" and a later one that is not "1"; it decides whether a tap
     * checks a row or opens it.
     */
    private boolean editing;
    /** The kind followed, as act=mycar and act=delmycar name it. */
    protected String type = "series";
    /** Request codes of the list and of an unfollow. */
    protected int listCode = 415;
    protected int unfollowCode = 416;
    /** The page a row opens out of edit mode. */
    protected Class<?> page = CarSpecificsActivity.class;

    /**
     * Subclasses override this to supply their own row adapter; createView calls it once.
     */
    protected RecyclerArrayAdapter<ConcernSeries.DataEntity> createAdapter() {
        return new ConcernSeriesAdapter(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.fragment_concern, null);
        recyclerView = view.findViewById(R.id.rl);
        deleteButton = view.findViewById(R.id.tv_delete);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so edit events reach this fragment from
        // view creation until it is destroyed.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initListeners() {
        deleteButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ConcernSeries.DataEntity entity = adapter.getItem(position);
                if (editing) {
                    // In edit mode a tap only toggles the row's check; nothing is sent until the
                    // delete bar is clicked.
                    entity.setSelect(!entity.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    // page is chosen by the subclass, so the same code opens either a series page
                    // or a model page.
                    Intent intent = new Intent(context, page);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("name", entity.getTitle());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadList();
    }

    /**
     * Loads the followed series or models (act=mycar with the type).
     */
    private void loadList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("act", "mycar");
        map.put("type", type);
        map.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        HttpLoader.request(USER_URL, map, ConcernSeries.class, listCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                ConcernSeries result = (ConcernSeries) response;
                // Code 202 is handled by logging in again and then calling loadList once more; the
                // return leaves the current rows untouched until that retry answers.
                if (result.getCode() == 202) {
                    new ReLogin().relogin(context, new Runnable() {
                        @Override
                        public void run() {
                            loadList();
                        }
                    });
                    return;
                }
                // dataList is rebuilt first and the adapter is filled from it, so both hold the
                // same objects; unfollow relies on this when it removes one entity from each.
                dataList.clear();
                if (result.getData() != null) {
                    dataList.addAll(result.getData());
                }
                adapter.clear();
                adapter.addAll(dataList);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Walks a copy of dataList, so removals made by unfollow's callbacks never change the list
        // being iterated; each checked row gets its own request.
        for (ConcernSeries.DataEntity entity : new ArrayList<>(dataList)) {
            if (entity.isSelect()) {
                unfollow(entity);
            }
        }
    }

    /**
     * Unfollows one row (act=delmycar); the row goes once the server confirms.
     */
    private void unfollow(final ConcernSeries.DataEntity entity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("act", "delmycar");
        map.put("session_id", SharedPreferencesUitl.getString(context, "session_id", ""));
        map.put("id", entity.getId());
        map.put("type", type);
        HttpLoader.request(USER_URL, map, Status.class, unfollowCode, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status status = (Status) response;
                // The row is removed only when the response's status is true; a false status or an
                // error leaves it listed and still checked.
                if (status.getData() != null && status.getData().getStatus()) {
                    dataList.remove(entity);
                    adapter.remove(entity);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    public void onEventMainThread(ConditionEvent event) {
        // Any condition other than "1" ends edit mode. Either way every row's check is cleared, so
        // leaving and re-entering edit mode starts with nothing selected.
        editing = "1".equals(event.getCondition());
        for (ConcernSeries.DataEntity entity : dataList) {
            entity.setAlter(editing);
            entity.setSelect(false);
        }
        deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
