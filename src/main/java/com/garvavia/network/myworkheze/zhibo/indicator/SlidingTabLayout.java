package com.garvavia.network.myworkheze.zhibo.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tabs of equal width with a short line under the current one, which follows the pager as it is
 * swiped (redrawIndicator). The line takes the selected text colour.
 */
public class SlidingTabLayout extends TabLayout {
    private final Paint indicatorPaint = new Paint();
    private float indicatorPosition;
    private int tabCount;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedTabIndicatorHeight(0);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }

    /**
     * Places the line at page position plus offset, of count pages.
     */
    public void redrawIndicator(int position, float positionOffset, int count) {
        indicatorPosition = position + positionOffset;
        tabCount = count;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabCount > 0 && getTabTextColors() != null) {
            float tabWidth = getWidth() / (float) tabCount;
            float left = indicatorPosition * tabWidth + tabWidth / 4;
            float height = 3 * getResources().getDisplayMetrics().density;
            indicatorPaint.setColor(getTabTextColors().getColorForState(SELECTED_STATE_SET, 0));
            canvas.drawRect(left, getHeight() - height, left + tabWidth / 2, getHeight(), indicatorPaint);
        }
    }
}
