/*
 * Makes a GridView measure tall enough to show all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.garvavia.network.myworkheze.fuwu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
//	当我们在包含有GridView和ListView的滑动视图中测试我们的GridView时，发现GridView只显示了第一行元素，由此我们知道，无论是GridView
//	还是ListView再其外层容器是ScrollView的时候，都只显示了第一行元素。这个问题的本质在于：GridView和ListView都是基于自适应设
//	计的，他们尽量展示全部数据，因此高度也是尽量展开，外层ScrollView给它们的高度却是不限制的，于是这两个控件计算自身时，就会把 全部元素都呈现出来。解决
//	解决二者高度计算bug的最简单方式，就是自己写个控件，继承GridView，然后重写 onMeasure方法，给定一个很大的高度值来避免bug，如下：
	 @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // A MeasureSpec keeps its mode in the top two bits, so the size must fit in the low
	        // 30. Integer.MAX_VALUE >> 2 is 536870911, which fits, and AT_MOST lets the grid size
	        // itself to its full content height.
	        int expandSpec = MeasureSpec.makeMeasureSpec(
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }
}
