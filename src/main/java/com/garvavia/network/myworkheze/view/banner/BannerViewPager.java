/*
 * Builds its views in code: a ViewPager fills the frame, and a translucent bar along the bottom
 * holds the title and a row of dots. Every page change, by swipe or by timer, goes through
 * showPage to update the title and dots. The settings are plain fields that finishConfig reads
 * when it installs the adapter and dots, so the add* calls must come before it. initBanner must
 * come before addPageMargin, which checks the clip flag that initBanner sets.
 */
package com.garvavia.network.myworkheze.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.network.myworkheze.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture banner: pages of images with their title and a dot per page, turned by a timer;
 * configured by initBanner, the add* calls and finishConfig.
 */
public class BannerViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout points;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> urls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int pointMargin, roundCorners, delaySeconds;
    private OnClickBannerListener listener;

    /**
     * Advances one page and reposts itself, wrapping after the last page: with 3 urls, page 2 goes
     * to (2 + 1) % 3 = 0. With one url or none it stops without reposting.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                handler.postDelayed(this, delaySeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // This is ARGB black with alpha 0x66, so the pictures show through the bar.
        bottom.setBackgroundColor(0x66000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space the dots leave at the right end.
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        points = new LinearLayout(context);
        bottom.addView(points);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /** urls: the pictures; titles: their captions; isGallery: show the side pages' edges. */
    public BannerViewPager initBanner(List<String> urls, List<String> titles, boolean isGallery) {
        // The lists are kept as given. getCount and showPage read them at the time they run.
        this.urls = urls;
        this.titles = titles;
        // With clipping off, pages draw into the ViewPager's padding, so neighbouring pages show
        // at the sides once addPageMargin sets that padding.
        viewPager.setClipToPadding(!isGallery);
        return this;
    }

    /** pageMargin: gap between pages; edgeWidth: padding each side (dp). */
    public BannerViewPager addPageMargin(int pageMargin, int edgeWidth) {
        viewPager.setPageMargin(dp(pageMargin));
        if (!viewPager.getClipToPadding()) {
            viewPager.setPadding(dp(edgeWidth), 0, dp(edgeWidth), 0);
        }
        return this;
    }

    public BannerViewPager addPointMargin(int margin) {
        pointMargin = dp(margin);
        return this;
    }

    /** Turns the page every seconds seconds. */
    public BannerViewPager addStartTimer(int seconds) {
        delaySeconds = seconds;
        return this;
    }

    /**
     * The padding goes on the bottom bar, the dots' parent, so it lifts both the title and the
     * dots.
     */
    public BannerViewPager addPointBottom(int bottom) {
        ((View) points.getParent()).setPadding(dp(4), 0, dp(4), dp(bottom));
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        roundCorners = dp(radius);
        return this;
    }

    public BannerViewPager finishConfig() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The rounded background gives the view an outline, and clipping to that outline
                // rounds the picture's corners.
                if (roundCorners > 0) {
                    GradientDrawable clip = new GradientDrawable();
                    clip.setCornerRadius(roundCorners);
                    image.setBackground(clip);
                    image.setClipToOutline(true);
                }
                Glide.with(getContext()).load(urls.get(position)).error(R.drawable.discover_big1).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is captured for each page, so it is the picture's index in
                            // urls.
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        points.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            // Half the margin on each side makes the gap between two dots the full margin.
            lp.setMargins(pointMargin / 2, 0, pointMargin / 2, 0);
            points.addView(point, lp);
        }
        showPage(0);
        // Removing the runnable first keeps a second finishConfig from running two timers. A delay
        // of 0 leaves the banner still.
        handler.removeCallbacks(turn);
        if (delaySeconds > 0) {
            handler.postDelayed(turn, delaySeconds * 1000L);
        }
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    private void showPage(int position) {
        // When titles is shorter than urls, the later pages get no title.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            points.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // At a density of 2, 6 dp becomes 12 pixels; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, only finishConfig starts the timer again.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
