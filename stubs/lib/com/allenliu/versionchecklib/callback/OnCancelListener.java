// Stand-in for CheckVersionLib's OnCancelListener: the user turned the update down.
package com.allenliu.versionchecklib.callback;

/**
 * Told when the update dialog is cancelled.
 */
public interface OnCancelListener {
    void onCancel();
}
