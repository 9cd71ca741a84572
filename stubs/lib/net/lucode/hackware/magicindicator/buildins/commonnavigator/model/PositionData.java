// Part of the stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry
// here serves: where one title sits in the navigator, handed by CommonNavigator to its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * The bounds of one title view inside the navigator, and the bounds of its text (the content),
 * in pixels.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
