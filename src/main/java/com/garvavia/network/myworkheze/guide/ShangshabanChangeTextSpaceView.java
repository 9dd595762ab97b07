/*
 * TextView that widens the gaps between letters by putting a no-break space between each pair of
 * characters and scaling those spaces horizontally with ScaleXSpan. setText and setSpacing both
 * store their input and rebuild the displayed text through applySpacing. getText returns the
 * stored text without the spacers.
 */
package com.garvavia.network.myworkheze.guide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShangshabanChangeTextSpaceView extends TextView {
    /**
     * Spacing factor; each spacer's horizontal scale is (spacing + 1) / 10.
     */
    private float spacing = 0;
    private CharSequence originalText;//最近一次由用户输入的字符串

    public ShangshabanChangeTextSpaceView(Context context) {
        super(context);
    }

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取当前的字距
     */
    @SuppressWarnings("unused")
    public float getSpacing(){
        return this.spacing;
    }
    /**
     * 设置当前的字距
     * */
    public void setSpacing(float spacing) {
        // The new factor takes effect at once because the stored text is rebuilt right away.
        this.spacing = spacing;
        applySpacing();
    }

    /**
     * 设置原始的字符串,并应用字距
     * */
    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        applySpacing();
    }

    /**
     * 获取原始的字符串
     * */
    @Override
    public CharSequence getText() {
        // Returns the text as it was set, without the inserted spacers, so callers get back what
        // they set rather than what is drawn.
        return originalText;
    }

    /**
     * 为字符串设置字距
     *
     * */
    private void applySpacing() {
        if (this == null || originalText == null) return;
        // "ABC" becomes "A", space, "B", space, "C": original characters sit at even indices and
        // spacers at odd ones, with no spacer after the last character.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if(i+1 < originalText.length()){
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if(builder.toString().length() > 1 ){
            for(int i=1;i<builder.toString().length();i+=2){
                    // For "ABC" the spaced string has length 5, so spans cover indices 1 and 3;
                    // with spacing 2 each spacer is drawn at 0.3 of its normal width, and with
                    // spacing 9 at full width.
                    finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // BufferType.SPANNABLE keeps the spans, and the call goes to the superclass so the stored
        // original text is not replaced.
        super.setText(finalText, BufferType.SPANNABLE);
    }
    /**
     * 预设一些字距的值
     */
    @SuppressWarnings("WeakerAccess")
    public class Spacing{
        /**
         * 文字间的标准间距
         * */
        public static final float NORMAL = 0f;
    }
}
