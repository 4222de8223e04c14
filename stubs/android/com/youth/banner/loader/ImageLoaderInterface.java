/*
 * Stand-in for the Banner library's (1.4.x, no registry serves it) page loader: makes the view of
 * a page and shows an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
