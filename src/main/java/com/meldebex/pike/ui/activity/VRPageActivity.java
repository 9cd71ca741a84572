package com.meldebex.pike.ui.activity;

/**
 * The VR (panorama) page of a series: the "url" extra in a web page.
 */
public class VRPageActivity extends BaseStaticPageActivity {
}
