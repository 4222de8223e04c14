package com.calderen.lishuamaker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.calderen.lishuamaker.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a banner page's image from its URL with Picasso, as the screens load their other images.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(String.valueOf(path)).error(R.mipmap.bg_default).into(imageView);
    }
}
