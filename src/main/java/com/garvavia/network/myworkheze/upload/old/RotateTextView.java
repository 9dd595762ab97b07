/*
 * Draws ordinary TextView content rotated by a given number of degrees about the view's centre.
 * Only the drawing turns; the view's bounds and layout stay unrotated.
 */
package com.garvavia.network.myworkheze.upload.old;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字按给定角度旋转显示的TextView（横屏录像界面使用）
 */
public class RotateTextView extends TextView {
	private int degrees;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
		// Redraws so the new angle shows at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the rotation from affecting anything drawn on this canvas
		// afterwards.
		canvas.save();
		canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
