// Stand-in for CheckVersionLib's CustomVersionDialogListener: the app's own update dialog.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Makes the update dialog from the update's data. The dialog's buttons
 * versionchecklib_version_dialog_commit and versionchecklib_version_dialog_cancel start the
 * download and turn the update down.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
