/*
 * Keeps the app's channel list in two static in-memory lists and in the channel table. The first
 * getInstance call builds the DAO and asks the server for the channel list. When an MD5 of the
 * response data differs from the one saved in shared preferences, it rebuilds myChannels, rewrites
 * the table and saves the new hash. getMyChannels and getOtherChannels read the table by the
 * selected flag, 1 or 0, and fall back to the static lists when it holds no matching rows.
 */
package com.meldebex.pike.db;

import android.database.SQLException;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.ChannelItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.dao.ChannelDao;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MD5Utils;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
    /**
     * Static and shared across the app, and returned directly as the fallback, so callers get the
     * live list rather than a copy.
     */
    public static final List<ChannelItem.DataEntity> myChannels = new ArrayList();
    public static final List<ChannelItem.DataEntity> otherChannels = new ArrayList();
    public static ChannelManage instance;
    /**
     * Set once getMyChannels finds stored selected rows; after that, getOtherChannels returns an
     * empty list instead of the static fallback when the table has no unselected rows.
     */
    private boolean selectedLoaded = false;
    private ChannelDao channelDao;
    private ChannelItem channelItem;


    /**
     * Building the manager also starts a network fetch, so constructing it has a side effect
     * beyond setting up storage.
     */
    private ChannelManage(SQLHelper paramSQLHelper) throws SQLException {
        if (this.channelDao == null) {
            this.channelDao = new ChannelDao(paramSQLHelper.getContext());
            fetchChannels();
        }
    }

    /**
     * Only the first call uses the helper argument; later calls return the existing instance
     * whatever helper they pass.
     */
    public static ChannelManage getInstance(SQLHelper paramSQLHelper)
            throws SQLException {
        if (instance == null) {
            instance = new ChannelManage(paramSQLHelper);
        }
        return instance;
    }

    /**
     * Clearing first keeps rows from being duplicated on each refresh; selected channels are
     * inserted before the unselected ones.
     */
    private void refreshChannels() {
        clearChannels();
        saveMyChannels(myChannels);
        saveOtherChannels(otherChannels);
    }

    public void clearChannels() {
        this.channelDao.clear();
    }

    // Rebuilds the stored channels only when the MD5 of the server's channel list changed
    public void fetchChannels() {
        String address = "https://api.example/c4/data-v1/execute?act=news-type";

        HttpLoader.request(address, null, ChannelItem.class, 102, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int i, RBResponse response) {
                channelItem = (ChannelItem) response;

                // The hash covers the JSON of the whole data list, so a change to any field or to
                // the order of entries changes it and triggers a rebuild.
                String s = new Gson().toJson(channelItem.getData());
                String version = SharedPreferencesUitl.getString(AutomakerApplication.getAppContext(), "v", "");
                String cmp = MD5Utils.stringMd5(s);

                if (!version.equals(cmp)) {
                    // Emptied first so that myChannels mirrors the new response instead of adding
                    // to the old entries.
                    myChannels.clear();
                    for (int k = 0; k < channelItem.getData().size(); ++k) {
                        List channels = channelItem.getData();
                        myChannels.add(new ChannelItem.DataEntity(((ChannelItem.DataEntity) channels.get(k)).getTxt(),
                                ((ChannelItem.DataEntity) channels.get(k)).getName(),
                                k,
                                1));
                        // Entries named "video" or "cheshihao" are also saved in preferences under
                        // keys built from the name: "video" gives "video_f" and "video_v".
                        if (((ChannelItem.DataEntity) channels.get(k)).getName().equals("video")) {
                            SharedPreferencesUitl.putObject(AutomakerApplication.getAppContext(), ((ChannelItem.DataEntity) channels.get(k)).getName() + "_f",
                                    ((ChannelItem.DataEntity) channels.get(k)).getName() + "_v",
                                    channels.get(k));
                        }
                        if (((ChannelItem.DataEntity) channels.get(k)).getName().equals("cheshihao")) {
                            SharedPreferencesUitl.putObject(AutomakerApplication.getAppContext(), ((ChannelItem.DataEntity) channels.get(k)).getName() + "_f",
                                    ((ChannelItem.DataEntity) channels.get(k)).getName() + "_v",
                                    channels.get(k));
                        }
                    }
                    // The new hash is saved only after the table is rewritten, so the rebuild
                    // repeats on the next fetch if it does not get that far.
                    refreshChannels();
                    SharedPreferencesUitl.putString(AutomakerApplication.getAppContext(), "v", cmp);
                }
                LogUtils.e(myChannels.size() + "");
                LogUtils.e(otherChannels.size() + "");
            }

            @Override
            public void onGetResponseError(int i, VolleyError volleyError) {

            }
        }, true);

    }

    public List<ChannelItem.DataEntity> getOtherChannels() {
        // If the table has no selected=0 rows, the result depends on selectedLoaded: an empty new
        // list once selected rows have been read, otherwise the static otherChannels.
        List<Map<String, String>> channels = this.channelDao.queryList("selected= ?", new String[]{"0"});
        List<ChannelItem.DataEntity> allChannels = new ArrayList<ChannelItem.DataEntity>();
        if (null == channels || channels.isEmpty()) {
            if (this.selectedLoaded) {
                return allChannels;
            }
            return otherChannels;
        }

        int size = channels.size();
        for (int i = 0; i < size; ++i) {
            ChannelItem.DataEntity user = new ChannelItem.DataEntity();
            user.setTxt(channels.get(i).get("id"));
            user.setName(channels.get(i).get("name"));
            // The table declares orderId and selected NOT NULL, so the DAO never hands back "" here.
            user.setOrderId(Integer.valueOf(channels.get(i).get("orderId")));
            user.setSelected(Integer.valueOf(channels.get(i).get("selected")));
            allChannels.add(user);
        }

        return allChannels;
    }

    public List<ChannelItem.DataEntity> getMyChannels() {
        // If the table holds no selected=1 rows, such as before the first fetch finishes, the
        // static myChannels list is returned.
        List<Map<String, String>> channels = this.channelDao.queryList("selected= ?", new String[]{"1"});
        if (null == channels || channels.isEmpty()) {
            return myChannels;
        }
        this.selectedLoaded = true;
        int size = channels.size();
        List<ChannelItem.DataEntity> allChannels = new ArrayList<ChannelItem.DataEntity>();
        for (int i = 0; i < size; ++i) {
            ChannelItem.DataEntity user = new ChannelItem.DataEntity();
            user.setTxt(channels.get(i).get("id"));
            user.setName(channels.get(i).get("name"));
            user.setOrderId(Integer.valueOf(channels.get(i).get("orderId")));
            user.setSelected(Integer.valueOf(channels.get(i).get("selected")));
            allChannels.add(user);
        }

        return allChannels;
    }

    /**
     * Changes each item in place: a list of three gets orderId 0, 1 and 2 and selected 0 before
     * each row is inserted.
     */
    public void saveOtherChannels(List<ChannelItem.DataEntity> otherChannels) {
        for (int i = 0; i < otherChannels.size(); ++i) {
            ChannelItem.DataEntity item = otherChannels.get(i);
            item.setOrderId(i);
            item.setSelected(0);
            this.channelDao.insert(item);
        }
    }

    /**
     * Like saveOtherChannels, but marks each item selected=1, so the list position becomes its
     * stored order.
     */
    public void saveMyChannels(List<ChannelItem.DataEntity> myChannels) {
        for (int i = 0; i < myChannels.size(); ++i) {
            ChannelItem.DataEntity item = myChannels.get(i);
            item.setOrderId(i);
            item.setSelected(1);
            this.channelDao.insert(item);
        }
    }
}
