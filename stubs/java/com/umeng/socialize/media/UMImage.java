// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: a share thumbnail, from
// a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;
    private final int imageRes;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.imageRes = 0;
    }

    public UMImage(Context context, int imageRes) {
        this.imageUrl = null;
        this.imageRes = imageRes;
    }

    public String asUrlImage() {
        return imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }
}
