// Stand-in for the Umeng share SDK's ShareBoardConfig: how the share board looks.
package com.umeng.socialize.shareboard;

/**
 * Look of the share board opened by ShareAction.open. The stand-in board is a plain list, so the
 * item shape and the page indicator have nothing to apply to.
 */
public class ShareBoardConfig {
    /** Round backgrounds behind the board's items. */
    public static final int BG_SHAPE_CIRCULAR = 1;

    boolean titleVisible = true;
    boolean cancelButtonVisible = true;
    int backgroundColor;

    /** Shape behind each item; the list board draws none. */
    public void setMenuItemBackgroundShape(int shape) {
    }

    /** Whether the board shows its title. */
    public void setTitleVisibility(boolean visible) {
        titleVisible = visible;
    }

    /** Whether the board shows its page indicator; the list board has no pages. */
    public void setIndicatorVisibility(boolean visible) {
    }

    /** Background colour of the board; 0 keeps the dialog's own. */
    public void setShareboardBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Whether the board shows a cancel button. */
    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public int getShareboardBackgroundColor() {
        return backgroundColor;
    }
}
