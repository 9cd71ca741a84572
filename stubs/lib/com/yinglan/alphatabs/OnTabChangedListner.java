// Stands in for OnTabChangedListner of AlphaTabs (com.yinglan.alphatabs), which no registry here
// serves. Written from the app's callers.
package com.yinglan.alphatabs;

/**
 * Told when the user taps another tab of an AlphaTabsIndicator.
 */
public interface OnTabChangedListner {

    void onTabSelected(int tabNum);
}
