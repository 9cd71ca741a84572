package com.meldebex.pike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  权限请求拦截器
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    /** 权限请求时间记录文件名 */
    private static final String REQUEST_TIME_PREF_NAME = "permission_request_time_record";

    @Override
    public void grantedPermissions(Activity activity, List<String> List, List<String> grantedList, boolean all, OnPermissionCallback callback) {

        // A null callback means there is nothing to report to.
        if (callback == null) {
            return;
        }

        callback.onGranted(grantedList, all);
    }

    @Override
    public void deniedPermissions(Activity activity, List<String> List, List<String> deniedList, boolean never, OnPermissionCallback callback) {

        if (callback == null) {
            return;
        }

        callback.onDenied(deniedList, never);
    }

    /**
     * Within 48 hours (1000*60*60*48 = 172,800,000 ms) of the last request for the same list, no
     * dialog is shown. Granted permissions are reported if any, then denied ones if any remain. The
     * key is the list's string form, so the same permissions in another order count as a new set.
     * With no stored time the default 0 always falls outside the window.
     */
    @Override
    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        // 48 小时内请求过同一组权限时不再弹出申请框，直接回调已授予和被拒绝的权限
        SharedPreferences sharedPreferences = activity.getSharedPreferences(REQUEST_TIME_PREF_NAME, Context.MODE_PRIVATE);
        String permissionKey = String.valueOf(permissions);
        long lastRequestTime = sharedPreferences.getLong(permissionKey, 0);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastRequestTime <= 1000 * 60 * 60 * 48) {
            List<String> grantedList = XXPermissions.getGranted(activity, permissions);
            List<String> deniedList = new ArrayList<>(permissions);
            deniedList.removeAll(grantedList);
            if (!grantedList.isEmpty()) {
                grantedPermissions(activity, permissions, grantedList, deniedList.isEmpty(), callback);
            }
            if (!deniedList.isEmpty()) {
                deniedPermissions(activity, permissions, deniedList, false, callback);
            }
        } else {
            // 记录当前请求的时间，然后正常发起权限申请
            sharedPreferences.edit().putLong(permissionKey, currentTimeMillis).apply();
            // The time is stored before requesting, so the 48-hour window starts even if the user
            // denies everything.
            IPermissionInterceptor.super.requestPermissions(activity, callback, permissions);
        }
    }
}
