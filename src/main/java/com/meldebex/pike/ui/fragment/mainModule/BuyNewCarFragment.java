package com.meldebex.pike.ui.fragment.mainModule;

import com.meldebex.pike.ui.base.BaseFragment;

/**
 * Page of the home screen's tab 3 (tag "mallFragment"). MainActivity only looks it up by that tag
 * after recreation; no tab adds it.
 */
public class BuyNewCarFragment extends BaseFragment {
}
