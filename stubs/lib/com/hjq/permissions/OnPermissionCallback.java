// Stands in for OnPermissionCallback of XXPermissions (com.hjq.permissions), which no registry here
// serves. Written from the app's callers.
package com.hjq.permissions;

import java.util.List;

/**
 * Told the outcome of a permission request.
 */
public interface OnPermissionCallback {

    /**
     * Some or all of the permissions were granted; all is true when every one was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions were denied; never is true when at least one was denied for good ("don't
     * ask again"). Callers that only care about a grant need not override it.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
