package com.meldebex.pike.ui.view.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * The bottom sheet the ad pop-ups and the picture share board use; it behaves as BottomDialog.
 */
public class BottomDialog1 extends BottomDialog {

    public static BottomDialog1 create(FragmentManager manager) {
        BottomDialog1 dialog = new BottomDialog1();
        dialog.setFragmentManager(manager);
        return dialog;
    }
}
