// Part of the stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry
// here serves. Written from the app's indicators.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under (or behind) the selected title. It gets the title positions after each layout
 * and follows the pager's scrolling between them.
 */
public interface IPagerIndicator {

    void onPositionDataProvide(List<PositionData> dataList);

    /**
     * position is the page at the left of the visible area and positionOffset (0..1) how far the
     * pager has moved from it towards the next page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
