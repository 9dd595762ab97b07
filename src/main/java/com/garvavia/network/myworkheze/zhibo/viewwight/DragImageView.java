package com.garvavia.network.myworkheze.zhibo.viewwight;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a picture fitted and centred; pinch or double tap zooms it (up to MAX_SCALE times the
 * fitted size, never below it) and one finger drags the zoomed picture, whose edges stay on the
 * view's edges. While zoomed it keeps the touch from its parent (a ViewPager) until the picture
 * reaches its edge.
 */
public class DragImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /** The scale at which the whole picture fits the view. */
    private float mFitScale = 1f;
    private float mLastX;
    private float mLastY;
    private boolean mPointersChanged;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                zoom(scale > mFitScale * 1.01f ? mFitScale / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets an XML src before this class's fields exist.
        if (mGestureDetector != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mFitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.setScale(mFitScale, mFitScale);
        keepInside();
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(mFitScale, Math.min(mFitScale * MAX_SCALE, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInside();
    }

    /** Centres the picture along a side it doesn't fill, else keeps its edges on the view's. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(mRect);
            mMatrix.postTranslate(shift(mRect.left, mRect.right, getWidth()), shift(mRect.top, mRect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mPointersChanged = false;
                getParent().requestDisallowInterceptTouchEvent(getScale() > mFitScale);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mPointersChanged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPointersChanged) {
                    mPointersChanged = false;
                } else if (!mScaleDetector.isInProgress() && getScale() > mFitScale) {
                    float dx = ev.getX() - mLastX;
                    mMatrix.getValues(mValues);
                    float before = mValues[Matrix.MTRANS_X];
                    mMatrix.postTranslate(dx, ev.getY() - mLastY);
                    keepInside();
                    mMatrix.getValues(mValues);
                    // At its edge the picture stops: hand the swipe to the parent (next page).
                    if (dx != 0 && mValues[Matrix.MTRANS_X] == before) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
