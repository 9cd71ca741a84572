// Stands in for XXPermissions (com.hjq.permissions), which no registry here serves. Written from
// the app's callers, over the platform's runtime permissions (checkSelfPermission and
// Activity.requestPermissions): only the members they use.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds and starts a runtime permission request:
 * {@code XXPermissions.with(activity).permission(...).interceptor(...).request(callback)}.
 * When everything is granted already the callback hears so at once; otherwise the interceptor
 * asks the platform and reports the outcome.
 */
public final class XXPermissions {

    private static final IPermissionInterceptor DEFAULT_INTERCEPTOR = new IPermissionInterceptor() {
    };

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = DEFAULT_INTERCEPTOR;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<String> granted = getGranted(activity, permissions);
        if (granted.size() == permissions.size()) {
            interceptor.grantedPermissions(activity, permissions, granted, true, callback);
            return;
        }
        interceptor.requestPermissions(activity, callback, permissions);
    }

    /**
     * The permissions in the list that the app holds now.
     */
    public static List<String> getGranted(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
