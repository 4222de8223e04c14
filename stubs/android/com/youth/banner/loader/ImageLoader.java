/*
 * Stand-in for the Banner library's (1.4.x, no registry serves it) loader of plain image pages:
 * subclasses only show the image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
