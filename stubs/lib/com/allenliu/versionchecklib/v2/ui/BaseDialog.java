// Stand-in for CheckVersionLib's BaseDialog: a dialog showing one layout.
package com.allenliu.versionchecklib.v2.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with the given theme that shows layout.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
