// Stand-in for GSYVideoPlayer's GSYSampleADVideoPlayer (com.shuyu.gsyvideoplayer, the app's
// modified copy), which no registry serves: a play list where some entries are ads. While an ad
// is set up, the ad area (mRlad, "了解详情") and a skip button ("跳过广告", plays the next entry)
// show.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;

public class GSYSampleADVideoPlayer extends ListGSYVideoPlayer {
    public RelativeLayout mRlad;
    private TextView jumpAd;

    public static class GSYADVideoModel extends GSYVideoModel {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_AD = 1;

        private final int type;

        public GSYADVideoModel(String url, String title, int type) {
            super(url, title);
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public GSYSampleADVideoPlayer(Context context) {
        super(context);
        initAdViews();
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdViews();
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdViews();
    }

    private void initAdViews() {
        mRlad = new RelativeLayout(getContext());
        TextView more = new TextView(getContext());
        more.setText("了解详情");
        more.setTextColor(Color.WHITE);
        more.setBackgroundColor(0x99000000);
        mRlad.addView(more);
        mRlad.setVisibility(GONE);
        // Built in code over the picture, where the library's player takes these views from its
        // layout file.
        addView(mRlad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        jumpAd = new TextView(getContext());
        jumpAd.setText("跳过广告");
        jumpAd.setTextColor(Color.WHITE);
        jumpAd.setBackgroundColor(0x99000000);
        jumpAd.setVisibility(GONE);
        jumpAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });
        addView(jumpAd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public boolean setAdUp(ArrayList<GSYADVideoModel> url, boolean cacheWithPlay, int position) {
        return setUp(url, cacheWithPlay, position);
    }

    @Override
    public boolean setUp(java.util.List<? extends GSYVideoModel> url, boolean cacheWithPlay, int position) {
        boolean result = super.setUp(url, cacheWithPlay, position);
        GSYVideoModel model = url.get(position);
        int visibility = model instanceof GSYADVideoModel && ((GSYADVideoModel) model).getType() == GSYADVideoModel.TYPE_AD
                ? VISIBLE : GONE;
        mRlad.setVisibility(visibility);
        jumpAd.setVisibility(visibility);
        return result;
    }
}
