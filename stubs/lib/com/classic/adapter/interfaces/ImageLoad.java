// Stands in for the ImageLoad interface of the classic CommonAdapter library (com.classic.adapter),
// which no registry here serves. Written from the app's callers.
package com.classic.adapter.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image URL into an ImageView. BaseAdapterHelper.setImageUrl hands its work to the
 * ImageLoad set with setImageLoad.
 */
public interface ImageLoad {

    /**
     * Shows the image at imageUrl in imageView.
     */
    void load(Context context, ImageView imageView, String imageUrl);
}
