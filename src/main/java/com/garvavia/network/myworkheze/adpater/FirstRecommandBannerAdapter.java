/*
 * Binds home-feed entries to one multi-section row layout. getHolder supplies a fresh ViewHolder
 * whenever the base adapter asks for one; each holder inflates home_fragment_list_item once and
 * caches every section and child view it needs. When a holder receives data, refreshView parses
 * the entry's news type, shows one of seven section containers and hides the other six, then fills
 * that section's title, date, flag labels and images. Images go through the shared Universal Image
 * Loader with one options set, and the type-5 video section sizes itself from the screen width
 * worked out in the constructor.
 */
package com.garvavia.network.myworkheze.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.garvavia.network.myworkheze.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows are DataBean.ManualListBean entries, and the list goes straight to the base adapter's
 * constructor.
 */
public class FirstRecommandBannerAdapter extends MyBaseAdapter<DataBean.ManualListBean> {

    private Context mContext;
    private List<MainJsonBean> mainList;
    /**
     * One options object serves every holder: the same placeholder drawable covers loading, an
     * empty URI and a failed load, so an image slot is never left blank. RGB_565 stores 2 bytes
     * per pixel instead of 4, halving the memory of cached bitmaps.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.discover_big1)// 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.discover_big1)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.discover_big1)// 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片以如何的编码方式显示
            .build();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Screen width minus 30 pixels; it is read only to size the type-5 video section.
     */
    private int width;
    private int videoHeight;

    public FirstRecommandBannerAdapter(Context mContext, List<DataBean.ManualListBean> list) {
        super(list);
        this.mContext = mContext;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        // The 30 is taken off in raw pixels, not dp, so it is the same pixel amount on every
        // screen density; a 1080-pixel-wide screen gives 1050.
        width = width - 30;
    }

    /**
     * ViewHolder is an inner class, so each holder reads this adapter's imageLoader, options and
     * width directly.
     */
    @Override
    public BaseHolder<DataBean.ManualListBean> getHolder() {
        return new ViewHolder();
    }

    /**
     * Every field gets its value in initView, which BaseHolder's constructor calls before this
     * class's own field initializers run. The fields must stay without initializers: an explicit
     * one, even = null, would run afterwards and wipe out the lookups made in initView.
     */
    class ViewHolder extends BaseHolder<DataBean.ManualListBean> {
        LinearLayout rl_1_tuwen;
        LinearLayout ll_2_tuji;
        LinearLayout ll3_video;
        LinearLayout ll4_tonglan;
        TextView tv_title_left_bottom;
        TextView tv_title_left_bottom1;
        TextView tv_title_left_bottom2;
        TextView tv_title_left_bottom3;
        TextView tv_title_tuwen;
        RoundedImageView img_tuwen;
        TextView tv_video_left_bottom;

        TextView tv_video_left_bottom1;
        TextView tv_video_left_bottom2;
        TextView tv_video_left_bottom3;
        TextView tv_tuji_name;
        ImageView tuji_one;
        ImageView tuji_two;
        ImageView tuji_three;
        RelativeLayout rl_video;
        TextView tv_video_name;
        ImageView iv_3_1;
        private TextView video_from_time;
        ImageView iv_tonglan;
        LinearLayout rl_5;
        TextView title5;
        TextView tv_5;
        LinearLayout ll6_tonglan;
        private RoundedImageView iv_tonglan6;
        private TextView title_6;
        private View lltonglan_video;
        private RoundedImageView iv_3_1_tonglan;
        private TextView video_name_tonglan;
        private TextView video_from_time_tonglan;
        TextView tv_4;
        TextView tv_3_1;
        private TextView video_from;

        /**
         * 初始化控件
         */
        @Override
        public View initView() {
            // Each id below must exist in this layout with the matching view type; a missing id
            // leaves its field null, and the first bind that touches it throws.
            View view = UIUtils.inflate(R.layout.home_fragment_list_item);
            rl_1_tuwen = (LinearLayout) view.findViewById(R.id.rl_1);
            ll_2_tuji = (LinearLayout) view.findViewById(R.id.ll_2);
            ll3_video = (LinearLayout) view.findViewById(R.id.ll3_video);
            ll4_tonglan = (LinearLayout) view.findViewById(R.id.ll4_tonglan);

            tv_title_left_bottom = (TextView) view.findViewById(R.id.tv_title_left_bottom);
            tv_title_left_bottom1 = (TextView) view.findViewById(R.id.tv_title_left_bottom1);
            tv_title_left_bottom2 = (TextView) view.findViewById(R.id.tv_title_left_bottom2);
            tv_title_left_bottom3 = (TextView) view.findViewById(R.id.tv_title_left_bottom3);
            tv_title_tuwen = (TextView) view.findViewById(R.id.title);
            img_tuwen = (RoundedImageView) view.findViewById(R.id.iv_tuwen_img);
            tv_video_left_bottom = (TextView) view.findViewById(R.id.tv_video_left_bottom);

            tv_video_left_bottom1 = (TextView) view.findViewById(R.id.tv_video_left_bottom1);
            tv_video_left_bottom2 = (TextView) view.findViewById(R.id.tv_video_left_bottom2);
            tv_video_left_bottom3 = (TextView) view.findViewById(R.id.tv_video_left_bottom3);
            tv_tuji_name = (TextView) view.findViewById(R.id.tv_tuji_name);
            tuji_one = (ImageView) view.findViewById(R.id.tuji_one);
            tuji_two = (ImageView) view.findViewById(R.id.tuji_two);
            tuji_three = (ImageView) view.findViewById(R.id.tuji_three);
            rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            tv_video_name = (TextView) view.findViewById(R.id.video_name);
            iv_3_1 = (ImageView) view.findViewById(R.id.iv_3_1);
            video_from_time = (TextView) view.findViewById(R.id.video_from_time);
            tv_4 = (TextView) view.findViewById(R.id.tv_4);
            tv_3_1 = (TextView) view.findViewById(R.id.tv_3_1);

            iv_tonglan = (ImageView) view.findViewById(R.id.iv_tonglan);

            ll6_tonglan = (LinearLayout) view.findViewById(R.id.ll6_tonglan);
            iv_tonglan6 = (RoundedImageView) view.findViewById(R.id.iv_tonglan6);
            title_6 = (TextView) view.findViewById(R.id.title_6);

            rl_5 = (LinearLayout) view.findViewById(R.id.rl_5);
            title5 = (TextView) view.findViewById(R.id.title5);
            tv_5 = (TextView) view.findViewById(R.id.tv_5);

            // Kept as a plain View because only its visibility is ever changed.
            lltonglan_video = view.findViewById(R.id.lltonglan_video);
            iv_3_1_tonglan = (RoundedImageView) view.findViewById(R.id.iv_3_1_tonglan);
            video_name_tonglan = (TextView) view.findViewById(R.id.video_name_tonglan);
            video_from_time_tonglan = (TextView) view.findViewById(R.id.video_from_time_tonglan);
            return view;
        }

        /**
         * 展示数据
         *
         * @param data
         */
        @Override
        public void refreshView(DataBean.ManualListBean data, final int position) {

            // A null or empty type uses the default section. Other text that is not an integer
            // throws before any section's visibility is set.
            int type = (data.getNewsType() == null || data.getNewsType().isEmpty())
                    ? -1 : Integer.valueOf(data.getNewsType());
            System.out.println("type====" + type);

            // Every case sets all seven section containers, one visible and six gone, because a
            // recycled row would otherwise keep the previous entry's section showing as well.
            switch (type) {
                // Unknown types use the type-0 section.
                case 0:
                // This also takes -1 from a missing type and any integer below 0 or above 6.
                default:
                    ll6_tonglan.setVisibility(View.GONE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.VISIBLE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.GONE);
                    // Each of the four flags shows its label only when it equals exactly 1; any
                    // other value, such as 0 or 2, hides it. Every label is set either way, so a
                    // reused row never keeps a label from an earlier entry.
                    if (data.getIsTop() == 1) {
                        tv_title_left_bottom.setVisibility(View.VISIBLE);
                    } else {
                        tv_title_left_bottom.setVisibility(View.GONE);
                    }
                    if (data.getIsOriginal() == 1) {
                        tv_title_left_bottom1.setVisibility(View.VISIBLE);
                    } else {
                        tv_title_left_bottom1.setVisibility(View.GONE);
                    }
                    if (data.getIsRecommend() == 1) {
                        tv_title_left_bottom2.setVisibility(View.VISIBLE);
                    } else {
                        tv_title_left_bottom2.setVisibility(View.GONE);
                    }
                    if (data.getIsHot() == 1) {
                        tv_title_left_bottom3.setVisibility(View.VISIBLE);
                    } else {
                        tv_title_left_bottom3.setVisibility(View.GONE);
                    }
                    // All four branches format getCreateDate() through TimeUtil.toAnotherForm, so
                    // tv_4 gets that result whatever IsNonEmptyUtils.isString returns; unlike
                    // types 2 and 5, there is no fallback to an empty string.
                    if (IsNonEmptyUtils.isString(data.getCreateDate())) {
                        if (IsNonEmptyUtils.isString(data.getCreateDate()))
                            tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        else {
                            tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        }
                    } else {
                        if (IsNonEmptyUtils.isString(data.getCreateDate())){
                            tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        } else {
                            tv_4.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        }
                    }
                    tv_title_tuwen.setText(data.getTitle());
                    // An exception from displayImage is printed and swallowed; the visibility,
                    // labels, date and title are already set by then, so the row still shows its
                    // text.
                    try {
                        imageLoader.displayImage(data.getPic(), img_tuwen, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Three image slots fed by getPic, getPic3 and getPic4 plus a title; this section
                // sets no flag labels and no date.
                case 1:
                    ll6_tonglan.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    ll_2_tuji.setVisibility(View.VISIBLE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.GONE);
                    tv_tuji_name.setText(data.getTitle());
                    try {
                        // A null URL shows the empty-URI placeholder, so no slot keeps the image
                        // the recycled view showed before.
                        imageLoader.displayImage(data.getPic(), tuji_one, options);
                        imageLoader.displayImage(data.getPic3(), tuji_two, options);
                        imageLoader.displayImage(data.getPic4(), tuji_three, options);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                    }

                    break;
                // Same four flag rules as type 0, applied to the tv_video_left_bottom labels of
                // the video section.
                case 2:
                    ll6_tonglan.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.VISIBLE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.GONE);
                    if (data.getIsTop() == 1) {
                        tv_video_left_bottom.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_left_bottom.setVisibility(View.GONE);
                    }
                    if (data.getIsOriginal() == 1) {
                        tv_video_left_bottom1.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_left_bottom1.setVisibility(View.GONE);
                    }
                    if (data.getIsRecommend() == 1) {
                        tv_video_left_bottom2.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_left_bottom2.setVisibility(View.GONE);
                    }
                    if (data.getIsHot() == 1) {
                        tv_video_left_bottom3.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_left_bottom3.setVisibility(View.GONE);
                    }
                    tv_video_name.setText(data.getTitle());
                    // An empty date clears the text explicitly, so a recycled row doesn't keep the
                    // previous entry's time.
                    if (IsNonEmptyUtils.isString(data.getCreateDate())) {
                        video_from_time.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                    } else {
                        video_from_time.setText("");
                    }

                    try {
                        imageLoader.displayImage(data.getPic(), iv_3_1, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                    }

                    break;
                // Only the picture is bound here: no title, date or flag labels.
                case 3:
                    ll6_tonglan.setVisibility(View.GONE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    ll4_tonglan.setVisibility(View.VISIBLE);
                    lltonglan_video.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    System.out.println("通栏图===" + data.getPic());
                    try {
                        imageLoader.displayImage(data.getPic(), iv_tonglan, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                    }
                    break;
                // Title and date only; this section loads no image.
                case 4:
                    ll6_tonglan.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.VISIBLE);
                    title5.setText(data.getTitle());

                    // As in type 0, every branch formats the date through TimeUtil.toAnotherForm,
                    // so tv_5 is always set from getCreateDate().
                    if (IsNonEmptyUtils.isString(data.getCreateDate())) {
                        if (IsNonEmptyUtils.isString(data.getCreateDate()))
                            tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        else {
                            tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        }
                    } else {
                        if (IsNonEmptyUtils.isString(data.getCreateDate())){
                            tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        } else {
                            tv_5.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                        }
                    }
                    break;
                case 5:
                    ll6_tonglan.setVisibility(View.GONE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.VISIBLE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    video_name_tonglan.setText(data.getTitle());
                    // The date rule matches type 2: an empty date clears the text rather than
                    // keeping the recycled row's time.
                    if (IsNonEmptyUtils.isString(data.getCreateDate())) {
                        video_from_time_tonglan.setText(TimeUtil.toAnotherForm(data.getCreateDate()));
                    } else {
                        video_from_time_tonglan.setText("");
                    }
                    // The height changes share this try with the image load, so an exception from
                    // either height change skips loading the picture.
                    try {
                        // Integer division truncates before multiplying: with width 1050, 1050 /
                        // 16 is 65 and the height is 585, a little under the exact 16:9 value of
                        // about 590.
                        rl_video.getLayoutParams().height = width / 16 * 9;
                        // The image gets 20 pixels more than the container, 605 in the same
                        // example. These heights are set only in this case, so a recycled row
                        // keeps them when it is later bound as another type.
                        iv_3_1_tonglan.getLayoutParams().height = width / 16 * 9 + 20;


                        imageLoader.displayImage(data.getPic(), iv_3_1_tonglan, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                    }

                    break;
                // A second wide-image section, with a rounded image and a title but no date or
                // flag labels.
                case 6:
                    ll6_tonglan.setVisibility(View.VISIBLE);
                    rl_1_tuwen.setVisibility(View.GONE);
                    lltonglan_video.setVisibility(View.GONE);
                    ll_2_tuji.setVisibility(View.GONE);
                    ll4_tonglan.setVisibility(View.GONE);
                    rl_5.setVisibility(View.GONE);
                    ll3_video.setVisibility(View.GONE);
                    title_6.setText(data.getTitle());
                    try {
                        imageLoader.displayImage(data.getPic(), iv_tonglan6, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                    }

                    break;
            }
        }
    }
}
