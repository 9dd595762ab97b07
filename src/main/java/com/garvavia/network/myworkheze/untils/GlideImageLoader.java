/*
 * Supplies image loading to the banner library by handing each path to Glide, with a fixed
 * drawable shown when loading fails.
 */
package com.garvavia.network.myworkheze.untils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).error(R.drawable.discover_big1).into(imageView);
    }
}
