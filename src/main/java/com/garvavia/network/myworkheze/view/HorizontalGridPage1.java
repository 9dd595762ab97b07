package com.garvavia.network.myworkheze.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 推荐 grid: a HorizontalGridPage set up by a PageBuilder1 and filled by a PageGrid1Adapter.
 */
public class HorizontalGridPage1 extends HorizontalGridPage {

    public HorizontalGridPage1(Context context) {
        this(context, null);
    }

    public HorizontalGridPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
