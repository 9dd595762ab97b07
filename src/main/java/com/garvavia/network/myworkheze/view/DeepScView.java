/*
 * ScrollView with a stretchable header banner and pull-to-refresh. setImageView must be called
 * before any touch, because dispatchTouchEvent reads the banner on every event. While the banner's
 * window y equals this view's screen y, dragging down grows the banner by a fraction of the finger
 * travel and dragging up shrinks it back. Lifting the finger starts a Scroller animation, which
 * computeScroll applies until the banner is back at its height from touch-down. A downward swipe
 * of more than 50 pixels while the scroll offset is 0 calls autoRefresh.
 */
package com.garvavia.network.myworkheze.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

public class DeepScView extends ScrollView {

    private static final int MAX_DY = 200;
    private static final int DURATION = 500;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private OnScrollListener onScrollListener;
    //记录滑动的Y值
    private int scrollOffsetY = 0;
    //判断是否把布局滑至默认位置了
    private boolean startIsTop = true;
    Banner imageView;
    private Context mContext;
    private Scroller mScroller;
    /**
     * Captured on ACTION_DOWN: top holds the banner's bottom edge, and imageViewH its rest height,
     * which shrinking and the release animation return to.
     */
    int left, top, rootW, rootH, imageViewH;
    float currentX, currentY, startX, startY;
    TouchTool tool;
    /**
     * Lets computeScroll write heights during the release animation; each ACTION_MOVE with the
     * banner visible resets it to false.
     */
    boolean scrollerType;
    RefreshLayout refreshLayouts;
    /**
     * The largest extra stretch in pixels, and also the height that computeScroll writes only
     * while above.
     */
    private static final int LEN = 200;

    //用于记录上次手指滑动的Y值
    private float lastLy;

    /**
     * Every constructor creates mScroller, which the touch and scroll code use.
     */
    public DeepScView(Context context) {

        super(context);
        mContext = context;
        mScroller = new Scroller(context);
    }

    public DeepScView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScroller = new Scroller(context);
    }

    public DeepScView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(context);
    }

    public void setImageView(Banner imageView, RefreshLayout refreshLayouts) {

        this.imageView = imageView;
        this.refreshLayouts = refreshLayouts;
    }

    /**
     * 设置滚动接口
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    /**
     * Reused for every event; equal y values at index 1 gate stretching, shrinking and the release
     * animation.
     */
    private int[] windowLocation = new int[2];
    private int[] screenLocation = new int[2];
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored so that ACTION_UP triggers a refresh only at scroll offset 0.
        scrollOffsetY = t;
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass runs first, so normal scrolling and child touches still happen; while the
        // release animation runs, the custom handling is skipped.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        if (!mScroller.isFinished()) {
            return super.onTouchEvent(ev);
        }


        currentX = ev.getX();
        currentY = ev.getY();

        imageView.getLocationInWindow(windowLocation);
        getLocationOnScreen(screenLocation);
        imageView.getTop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Started away from the top: ACTION_MOVE then resets startY once the y values
                // match, so the stretch counts only the finger travel after that point.
                if (windowLocation[1] != screenLocation[1]) {
                    startIsTop = false;
                }
                left = imageView.getLeft();
                top = imageView.getBottom();
                rootW = getWidth();
                rootH = getHeight();
                imageViewH = imageView.getHeight();
                startX = currentX;
                startY = currentY;
                tool = new TouchTool(imageView.getLeft(), imageView.getBottom(), imageView.getLeft(), imageView.getBottom() + LEN);
                Log.e("TAG", "====-=ACTION_DOWN=");
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!startIsTop && windowLocation[1] == screenLocation[1]) {
                    startY = currentY;
                    startIsTop = true;
                }
                if ((!imageView.isShown()) || imageView.getTop() < 0) {
                } else {
                    if (tool != null) {
                        // Example: a banner bottom of 600 at touch-down and a 250 pixel drag give
                        // 600 + 250 / 2.5 = 700.
                        int dY = tool.getScrollY((currentY - startY));
                        // Shrinking: the finger moves up while the banner is taller than at
                        // touch-down; scrollTo(0,0) keeps the content still while the height
                        // follows dY.
                        if ((!scrollerType) && currentY < lastLy && imageView.getHeight() > imageViewH) {
                            scrollTo(0,0);
                            imageView.getLocationInWindow(windowLocation);
                            getLocationOnScreen(screenLocation);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = dY;
                            imageView.setLayoutParams(params);
                            if (imageView.getHeight() == imageViewH && windowLocation[1] == screenLocation[1]) {
                                scrollerType = true;
                            }
                            if (startIsTop && windowLocation[1] != screenLocation[1]) {
                                startIsTop = false;
                            }
                        }
                        // Growing happens only while the finger moves down at the top and dY stays
                        // between the touch-down bottom and LEN past it, for example 600 to 800.
                        if (dY >= top && dY<= top + LEN &&
                                windowLocation[1] == screenLocation[1] && currentY > lastLy) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = dY;
                            imageView.setLayoutParams(params);
                        }
                    }
                    scrollerType = false;
                }
                lastLy = currentY;
                Log.e("TAG", "====-=ACTION_MOVE=");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("TAG", "====-=ACTION_UP=");
                if (windowLocation[1] == screenLocation[1]) {
                    scrollerType = true;
                    // Animates from the current bottom to the rest height over DURATION ms; a
                    // bottom of 700 with a rest height of 600 gives a y change of -100.
                    mScroller.startScroll(imageView.getLeft(), imageView.getBottom(), 0 - imageView.getLeft(), imageViewH - imageView.getBottom(), DURATION);
                    invalidate();
                }
                startIsTop = true;
                x2 = ev.getX();
                y2 = ev.getY();
                // Vertical swipes are checked first, so a left or right swipe counts only when the
                // vertical travel is within 50 pixels either way.
                if (y1 - y2 > 50) {
                    Log.e("TAG", "====-=向上滑");
                } else if (y2 - y1 > 50) {
                    if (scrollOffsetY == 0) {
                        Log.e("TAG", "====-=向下滑");
                        refreshLayouts.autoRefresh();
                    }
                } else if (x1 - x2 > 50) {
                    Log.e("TAG", "====-=向左滑");

                } else if (x2 - x1 > 50) {
                    Log.e("TAG", "====-=向右滑");
                }

                break;
            default:
                break;
        }
        return true;
    }




    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            // On each frame the banner is laid out with its bottom at the animated y.
            imageView.layout(0, 0, currX + imageView.getWidth(), currY);
            invalidate();
            if (scrollerType) {
                // During the animation and on its last frame, the height is only written while it is above LEN.
                if (currY > LEN) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = currY;
                    imageView.setLayoutParams(params);
                }
            }
        }
    }

    // 不自动滚动到获得焦点的子控件
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rectangle) {
        return 0;
    }


    /**
     * 滑动接口
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public class TouchTool {

        private int startX, startY;

        public TouchTool(int startX, int startY, int right, int bottom) {
            this.startX = startX;
            this.startY = startY;
        }

        public int getScrollX(float y) {
            return (int) (startX + (y / 2.5F));
        }

        /**
         * Moves start by the drag distance divided by 2.5, so a 100 pixel drag changes the result
         * by 40.
         */
        public int getScrollY(float y) {
            return (int) (startY + (y / 2.5F));
        }

    }
}
