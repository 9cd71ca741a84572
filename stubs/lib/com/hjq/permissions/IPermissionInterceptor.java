// Stands in for IPermissionInterceptor of XXPermissions (com.hjq.permissions), which no registry
// here serves. Written from the app's callers.
package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sits between XXPermissions and the platform: it starts the request and passes the outcome on to
 * the callback. Each step may be overridden, e.g. to skip a request or change what is reported.
 */
public interface IPermissionInterceptor {

    /**
     * Asks the platform for the permissions the request still lacks.
     */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissions), this, callback);
    }

    /**
     * Reports the granted part of allPermissions; all is true when nothing was denied.
     */
    default void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                    boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    /**
     * Reports the denied part of allPermissions; never is true when one was denied for good.
     */
    default void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                   boolean never, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
    }
}
