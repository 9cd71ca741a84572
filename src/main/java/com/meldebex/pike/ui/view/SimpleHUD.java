package com.meldebex.pike.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meldebex.pike.R;

/**
 * One small centred progress dialog with a message, e.g. "正在检查版本中...". Showing a new one
 * closes the previous; dismiss() closes whichever is open.
 */
public class SimpleHUD {
    private static Dialog dialog;

    private SimpleHUD() {
    }

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new Dialog(context, R.style.ViewsDialog);
        dialog.setContentView(R.layout.view_simple_hud);
        ((TextView) dialog.findViewById(R.id.hud_message)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
