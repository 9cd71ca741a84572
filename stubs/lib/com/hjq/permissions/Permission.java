// Stands in for Permission of XXPermissions (com.hjq.permissions), which no registry here serves.
// Written from the app's callers: only the names they use.
package com.hjq.permissions;

import android.Manifest;

/**
 * Permission names for XXPermissions.permission(...).
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    private Permission() {
    }

    /**
     * Permissions that are asked for together.
     */
    public static final class Group {

        /** Reading and writing shared storage. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
