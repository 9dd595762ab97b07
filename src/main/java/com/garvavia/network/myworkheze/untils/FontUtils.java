package com.garvavia.network.myworkheze.untils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体: loads a font from the assets once and sets it on text views.
 */
public class FontUtils {

    private static FontUtils instance;
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static synchronized FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    /** A font the assets don't hold leaves the view's own font. */
    public void replaceFontFromAsset(TextView view, String fontPath) {
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            Context context = view.getContext();
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                return;
            }
            typefaces.put(fontPath, typeface);
        }
        view.setTypeface(typeface);
    }
}
