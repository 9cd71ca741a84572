// Part of the stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry
// here serves. Written from the app's title views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. The navigator tells it when its page becomes the selected
 * one and when it stops being selected.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
