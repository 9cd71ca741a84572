package com.meldebex.pike.ui.view.suspension;

/**
 * A row of a list drawn with SuspensionDecoration. Rows that share a tag form one group; a title
 * bar with the tag is drawn above the first row of each group and stays pinned at the top while
 * the group scrolls.
 */
public interface ISuspensionInterface {
    /**
     * Whether this row takes part in the titles at all. A row that returns false gets no title.
     */
    boolean isShowSuspension();

    /**
     * The group title of this row, for example "A" or a manufacturer name.
     */
    String getSuspensionTag();
}
