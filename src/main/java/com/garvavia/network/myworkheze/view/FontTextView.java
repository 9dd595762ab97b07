/*
 * TextView that loads its typeface from an asset font through FontUtils in every constructor.
 */
package com.garvavia.network.myworkheze.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvavia.network.myworkheze.untils.FontUtils;

public class FontTextView extends TextView {
    /**
     * Static, so setFontPath on one view changes the path every FontTextView created later loads;
     * views already built keep their font.
     */
    private static  String  mFontPath="fonts/msyh.ttf";
    public FontTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public String getFontPath() {
        return mFontPath;
    }

    public void setFontPath(String fontPath) {
        this.mFontPath = fontPath;
        // An empty or null path leaves the current typeface unchanged.
        if(!TextUtils.isEmpty(mFontPath)){
            FontUtils.getInstance().replaceFontFromAsset(this, mFontPath);
        }
    }

    /**
     * attrs and defStyle are accepted, but only the static path decides the font.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if(!TextUtils.isEmpty(mFontPath)){
            FontUtils.getInstance().replaceFontFromAsset(this, mFontPath);
        }
    }

}
