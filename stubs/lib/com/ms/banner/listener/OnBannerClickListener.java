// Stands in for OnBannerClickListener of Banner (com.ms.banner), which no registry here serves.
// Written from the app's callers.
package com.ms.banner.listener;

import java.util.List;

/**
 * Told of a tap on a banner page: the banner's items and the tapped item's index.
 */
public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}
