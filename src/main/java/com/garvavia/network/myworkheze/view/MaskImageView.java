package com.garvavia.network.myworkheze.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An ImageView drawn under a dark translucent mask, used as the blurred backdrop of a picture so
 * the text over it stays readable.
 */
public class MaskImageView extends ImageView {

    private static final int MASK_COLOR = 0x66000000;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MASK_COLOR);
    }

    /**
     * Glide options that blur the loaded picture before it is shown here.
     */
    public RequestOptions setGaussBlur() {
        return RequestOptions.bitmapTransform(new BlurTransformation());
    }

    /**
     * Shrinks the picture to a quarter and runs three box blurs over it, close to a Gaussian blur.
     */
    static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.garvavia.network.myworkheze.view.MaskImageView.Blur";
        private static final int SCALE = 4;
        private static final int RADIUS = 3;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = Math.max(1, toTransform.getWidth() / SCALE);
            int h = Math.max(1, toTransform.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, 1, w);
                boxBlur(tmp, pixels, h, w, w, 1);
            }
            Bitmap out = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        }

        /**
         * Averages each pixel over 2 * RADIUS + 1 neighbours along one direction: lines of length
         * len, step apart inside a line, lineStep apart from line to line.
         */
        private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                        int c = in[base + k * step];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }
}
