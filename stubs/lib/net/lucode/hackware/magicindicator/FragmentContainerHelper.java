// Stands in for FragmentContainerHelper of MagicIndicator (net.lucode.hackware.magicindicator),
// which no registry here serves. Written from the app's callers: only the members they use.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;

/**
 * Drives a MagicIndicator without a ViewPager, for screens that switch content themselves: the
 * caller reports the selected tab and the indicator moves there, sliding or at once.
 */
public class FragmentContainerHelper {

    private static final int SCROLL_DURATION = 150;

    private MagicIndicator magicIndicator;
    private int lastSelectedIndex = -1;
    private ValueAnimator scrollAnimator;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    /**
     * Selects the tab at selectedIndex, sliding the indicator there.
     */
    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /**
     * Selects the tab at selectedIndex; smooth slides the indicator there from the last selected
     * tab, otherwise it jumps.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (lastSelectedIndex == selectedIndex) {
            return;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        magicIndicator.onPageSelected(selectedIndex);
        if (smooth && lastSelectedIndex >= 0) {
            scrollAnimator = ValueAnimator.ofFloat(lastSelectedIndex, selectedIndex);
            scrollAnimator.setDuration(SCROLL_DURATION);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    int position = (int) Math.floor(value);
                    magicIndicator.onPageScrolled(position, value - position, 0);
                }
            });
            scrollAnimator.start();
        } else {
            magicIndicator.onPageScrolled(selectedIndex, 0f, 0);
        }
        lastSelectedIndex = selectedIndex;
    }
}
