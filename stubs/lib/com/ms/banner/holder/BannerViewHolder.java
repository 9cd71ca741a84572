// Stands in for BannerViewHolder of Banner (com.ms.banner), which no registry here serves.
// Written from the app's callers.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the page views of a Banner: for each page the banner calls createView and then, right
 * after, onBind with that page's item.
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
