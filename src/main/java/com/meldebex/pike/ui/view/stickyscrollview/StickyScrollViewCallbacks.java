package com.meldebex.pike.ui.view.stickyscrollview;

/**
 * Callbacks of a scroll view whose header sticks to the top. The model page keeps two fields of
 * this type; nothing calls a method on them yet, so it declares none.
 */
public interface StickyScrollViewCallbacks {
}
