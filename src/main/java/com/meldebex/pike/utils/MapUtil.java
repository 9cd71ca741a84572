/*
 * Shows a bottom-sheet picker for Baidu Map, Amap or Tencent Map and launches driving directions
 * to a fixed destination in the chosen app. Constructing an instance opens the picker right away.
 * Each row's click goes to onClick, which opens the chosen app through its URI scheme when it is
 * installed, or shows a toast when it isn't. onClick then dismisses the sheet and calls release.
 * The dialog and row views are static fields, so they are shared by all instances, and the most
 * recent constructor call owns them.
 */
package com.meldebex.pike.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meldebex.pike.R;
import com.meldebex.pike.ui.view.dialog.BottomDialog;

public class MapUtil implements View.OnClickListener {
    /**
     * Set to null by release; the navigate methods and initDialog dereference it, so the instance
     * can't be used after release.
     */
    private FragmentActivity activity;
    /**
     * Destination coordinates as strings, put into each URI without encoding; every scheme below
     * gets latitude before longitude.
     */
    private String destLat;
    private String destLng;

    public MapUtil(FragmentActivity activity, String destLat, String destLng) {
        this.activity = activity;
        this.destLat = destLat;
        this.destLng = destLng;
        // The dialog is shown from the constructor, so creating a MapUtil is enough to open the
        // picker.
        initDialog();
    }

    /***
     * 百度地图导航
     ***/
    private void navigateBaidu() {
        // Without the app installed, only a toast is shown and nothing is launched.
        if (!AppInfoUtil.isAppInstalled(activity, "com.baidu.BaiduMap")) {//传入指定应用包名
            MyToast.showShortToast(activity, "请先安装百度地图客户端");
        } else {
            Intent intent = new Intent();
            // E.g. destLat 31.2 and destLng 121.5 give
            // destination=31.2,121.5&mode=driving&coord_type=gcj02&src= followed by this app's
            // package name.
            String uris = "baidumap://map/direction?" +
                    "destination=" + destLat + "," + destLng +
                    "&mode=driving&coord_type=gcj02&src=" + "" + activity.getPackageName();
            intent.setData(Uri.parse(uris));
            activity.startActivity(intent);
        }
    }

    /***
     * 高德地图导航
     *
     *  dlat   终点纬度
     *  dlon   终点经度
     *  t      交通方式 0-驾车
     *  style  导航方式
     ***/
    private void navigateAmap() {
        if (!AppInfoUtil.isAppInstalled(activity, "com.autonavi.minimap")) {//传入指定应用包名
            MyToast.showShortToast(activity, "请先安装高德地图客户端");
        } else {
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=")
                    .append("amap");
            // dev 0, t 0 (driving, per the note above) and style 2 are fixed for every launch.
            stringBuffer.append("&dlat=").append(destLat).append("&dlon=").append(destLng).append("&dev=").append(0)
                    .append("&t=").append(0).append("&style=").append(2);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            // setPackage limits the VIEW intent to the Amap app, which was checked as installed
            // above.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            activity.startActivity(intent);
        }
    }

    /***
     * 腾讯地图导航
     * type     路线规划类型 drive 驾车
     * tocoord  终点坐标
     * referer  引用来源
     ***/
    private void navigateTencent() {
        if (!AppInfoUtil.isAppInstalled(activity, "com.tencent.map")) {//传入指定应用包名
            MyToast.showShortToast(activity, "请先安装腾讯地图客户端");
        } else {
            // tocoord takes "lat,lng", e.g. 31.2,121.5, and type=drive asks for a driving route.
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&tocoord=").append(destLat).append(",").append(destLng)
                    .append("&referer=").append("YOUR_TENCENT_MAP_KEY"); //申请Key

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            activity.startActivity(intent);
        }
    }

    /**
     * Static, so a second MapUtil overwrites the dialog and views of the first one.
     */
    private static BottomDialog dialog;
    private static View baiduView;
    private static View gaodeView;
    private static View tengxunView;
    private static View cancelView;

    private void initDialog() {
        // Built on the activity's support FragmentManager; the four rows are looked up in bindView
        // when the dialog inflates its layout.
        dialog = BottomDialog.create(activity.getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_map_list)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        //获取控件设置内容
                        baiduView = v.findViewById(R.id.tv_bai_du);
                        gaodeView = v.findViewById(R.id.tv_gao_de);
                        tengxunView = v.findViewById(R.id.tv_teng_xun);
                        cancelView = v.findViewById(R.id.tv_cancel);

                        // All four rows share this instance as their listener and are told apart
                        // by view id in onClick.
                        baiduView.setOnClickListener(MapUtil.this);
                        gaodeView.setOnClickListener(MapUtil.this);
                        tengxunView.setOnClickListener(MapUtil.this);
                        cancelView.setOnClickListener(MapUtil.this);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .setTag("map")
                .show();
    }

    /**
     * Dismisses and drops the dialog, and nulls the row views and the activity.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        baiduView = null;
        gaodeView = null;
        tengxunView = null;
        cancelView = null;
        activity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bai_du:
                navigateBaidu();
                // dismiss runs after the launch, while dialog is still non-null; release below
                // then sets it to null.
                dialog.dismiss();
                break;
            case R.id.tv_gao_de:
                navigateAmap();
                dialog.dismiss();
                break;
            case R.id.tv_teng_xun:
                navigateTencent();
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
        // Runs on every click, including ids not listed above, so each instance serves a single
        // choice.
        release();
    }
}
