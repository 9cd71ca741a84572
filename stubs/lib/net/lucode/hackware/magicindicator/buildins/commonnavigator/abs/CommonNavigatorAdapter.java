// Part of the stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry
// here serves. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its tab count, one title view per tab and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The indicator, or null for none. It must be a View.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
