/*
 * Turns a list of ZiMeiTiBean items into ListView rows, each using one of several layouts picked
 * from the item's file type. getItemViewType maps the file type to a row type. getView inflates a
 * layout for that type on first use, keeps its child views in a holder stored as the view's tag,
 * and on later calls fills that holder from the bean at the position. Images go through the shared
 * Universal Image Loader instance with one set of options, whose placeholder drawable shows while
 * loading, for an empty address and on failure. setList swaps in a new list and asks the list view
 * to redraw.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.TimeUtil;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用:自媒体频道中视频、文字、纯图片的适配器
 */

public class ZiMeiTiAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds whatever list the constructor or setList passes, including null, which getCount treats
     * as empty.
     */
    private List<ZiMeiTiBean> mList = new ArrayList<>();
    private DisplayImageOptions options;
    /**
     * Row type codes returned by getItemViewType and switched on in getView; each code has its own
     * layout and holder class.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;
    final int TYPE_4 = 4;
    private ImageLoader imageLoader;
    /**
     * Width and base height in pixels of each of the three picture slots in the TYPE_3 layout, set
     * once from the screen width in the constructor.
     */
    private int width;

    public ZiMeiTiAdapter(Context context, List<ZiMeiTiBean> list) {
        this.mContext = context;
        this.mList = list;
        // Memory and disk caching let rows scrolled back into view reuse images already fetched;
        // RGB_565 stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace)
                .showImageForEmptyUri(R.drawable.replace)
                .showImageOnFail(R.drawable.replace)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Example: a 1080-pixel-wide screen gives 1080/3 - 40 = 320 pixels per slot, so the three
        // slots take 960 of the 1080 pixels.
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        width = widthPixels/3-40;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no row views.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids move with the items when setList replaces or
        // reorders the list.
        return i;
    }

    /**
     * Converts the bean's file type to an int and maps it to a row type. A file type of 2 gives
     * the video layout TYPE_2, 3 gives the text layout TYPE_1, 4 gives the picture layout TYPE_3,
     * and any other value gives TYPE_1. The list view also calls this to choose which recycled
     * view to pass back into getView.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println();
        int type = Integer.valueOf(mList.get(position).getFileType());
        int TYPE = 1;//文字
        if (type == 2) {
            TYPE = TYPE_2;//视频
        } else if (type == 3) {
            TYPE = TYPE_1;//文字
        } else if (type == 4) {
            TYPE = TYPE_3;//图集
        }
        return TYPE;
    }

    /**
     * ListView needs every value from getItemViewType to lie between 0 and this count minus one; 5
     * covers the codes 1 to 4.
     */
    @Override
    public int getViewTypeCount() {
        return 5;//总共布局种类
    }

    /**
     * Builds or reuses the row view for position i in two stages. First it makes a holder for the
     * row type, either around a freshly inflated layout or from the recycled view's tag. The
     * switch below then fills that holder's views from the bean. Only the holder for the current
     * type is non-null, so both stages must use the same TYPE.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int TYPE = getItemViewType(i);
        ViewHolderTuWen mViewHolderTuWen = null;
        ViewHolderVideo mViewHolderVideo = null;
        ViewHolderImage mViewHolderImage = null;
        ViewHolderImageAll mViewHolderImageAll = null;
        // ListView only hands back a view built for the same view type, which is what makes the
        // tag cast in the else branch match the holder class.
        if (view == null) {
            switch (TYPE) {
                case TYPE_1:
                    mViewHolderTuWen = new ViewHolderTuWen();
                    // Inflating with the parent but attachToRoot false gives the layout's root its
                    // list-row layout parameters without adding it to the list.
                    view = LayoutInflater.from(mContext).inflate(R.layout.zimeiti_lv_tuwen, viewGroup, false);
                    mViewHolderTuWen.zimeiti_head = (ImageView) view.findViewById(R.id.zimeiti_head);
                    mViewHolderTuWen.tv_zmtguanzhu = (TextView) view.findViewById(R.id.tv_zmtguanzhu);
                    mViewHolderTuWen.tv_zmttime = (TextView) view.findViewById(R.id.tv_zmttime);
                    mViewHolderTuWen.tv_pub_time=(TextView)view.findViewById(R.id.tv_pub_time);
                    mViewHolderTuWen.tv_zmtname = (TextView) view.findViewById(R.id.tv_zmtname);
                    mViewHolderTuWen.tv_zmttitle = (TextView) view.findViewById(R.id.tv_zmttitle);
                    mViewHolderTuWen.tv_zmtyuedu = (TextView) view.findViewById(R.id.tv_zmtyuedu);
                    mViewHolderTuWen.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
                    mViewHolderTuWen.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
                    mViewHolderTuWen.ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                    view.setTag(mViewHolderTuWen);
                    break;
                case TYPE_2:
                    mViewHolderVideo = new ViewHolderVideo();
                    view = LayoutInflater.from(mContext).inflate(R.layout.zimeiti_lv_video, viewGroup, false);
                    mViewHolderVideo.tv_zmttitle = (TextView) view.findViewById(R.id.tv_zmttitle);
                    mViewHolderVideo.tv_zmtyuedu = (TextView) view.findViewById(R.id.tv_zmtyuedu);
                    mViewHolderVideo.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
                    mViewHolderVideo.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
                    mViewHolderVideo.ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                    mViewHolderVideo.img_videopreview = (ImageView) view.findViewById(R.id.img_videopreview);
                    mViewHolderVideo.img_play = (ImageView) view.findViewById(R.id.img_play);
                    view.setTag(mViewHolderVideo);
                    break;
                case TYPE_3:
                    mViewHolderImage = new ViewHolderImage();
                    view = LayoutInflater.from(mContext).inflate(R.layout.zimeiti_lv_imagest, viewGroup, false);
                    mViewHolderImage.tv_santutime=(TextView)view.findViewById(R.id.tv_santutime);
                    // The three-picture layout names its title view tv_bltitle, not tv_zmttitle.
                    mViewHolderImage.tv_zmttitle = (TextView) view.findViewById(R.id.tv_bltitle);
                    mViewHolderImage.tv_zmtyuedu = (TextView) view.findViewById(R.id.tv_zmtyuedu);
                    mViewHolderImage.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
                    mViewHolderImage.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
                    mViewHolderImage.ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                    mViewHolderImage.ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
                    mViewHolderImage.img_showfirst = (ImageView) view.findViewById(R.id.img_showfirst);
                    mViewHolderImage.img_showsecond = (ImageView) view.findViewById(R.id.img_showsecond);
                    mViewHolderImage.img_showthird = (ImageView) view.findViewById(R.id.img_showthird);
                    // Sizes are set only when the view is created, so recycled rows keep them.
                    // Height is three quarters of width, with width/4 truncated first: 320 gives
                    // 240, and 321 gives 80*3 = 240.
                    mViewHolderImage.img_showfirst.setLayoutParams(new LinearLayout.LayoutParams(width,width/4*3));
                    mViewHolderImage.img_showsecond.setLayoutParams(new LinearLayout.LayoutParams(width,width/4*3));
                    mViewHolderImage.img_showthird.setLayoutParams(new LinearLayout.LayoutParams(width,width/4*3));
                    view.setTag(mViewHolderImage);
                    break;
                case TYPE_4:
                    mViewHolderImageAll = new ViewHolderImageAll();
                    view = LayoutInflater.from(mContext).inflate(R.layout.zimeiti_lv_image, viewGroup, false);
                    mViewHolderImageAll.tv_zmttitle = (TextView) view.findViewById(R.id.tv_bltitle);
                    mViewHolderImageAll.tv_zmtyuedu = (TextView) view.findViewById(R.id.tv_zmtyuedu);
                    mViewHolderImageAll.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
                    mViewHolderImageAll.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
                    mViewHolderImageAll.ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                    mViewHolderImageAll.img_showfirst = (ImageView) view.findViewById(R.id.img_showfirst);
                    mViewHolderImageAll.img_showsecond = (ImageView) view.findViewById(R.id.img_showsecond);
                    mViewHolderImageAll.img_showthird = (ImageView) view.findViewById(R.id.img_showthird);
                    view.setTag(mViewHolderImageAll);
                    break;
            }
        } else {
            switch (TYPE) {
                case TYPE_1:
                    mViewHolderTuWen = (ViewHolderTuWen) view.getTag();
                    break;
                case TYPE_2:
                    mViewHolderVideo = (ViewHolderVideo) view.getTag();
                    break;
                case TYPE_3:
                    mViewHolderImage = (ViewHolderImage) view.getTag();
                    break;
                case TYPE_4:
                    mViewHolderImageAll = (ViewHolderImageAll) view.getTag();
                    break;
            }
        }
        // Each field is written only when its bean value is non-empty. In the text and
        // picture-gallery rows an empty value clears the field; elsewhere it leaves whatever the
        // recycled row showed before.
        switch (TYPE) {
            case TYPE_1:
                // With an empty screenshot the loader still gets null, so the empty-address
                // placeholder replaces whatever image the recycled view showed.
                if (IsNonEmptyUtils.isString(mList.get(i).getScreenshot())) {
                    imageLoader.displayImage(mList.get(i).getScreenshot(), mViewHolderTuWen.zimeiti_head, options);
                } else {
                    imageLoader.displayImage(null, mViewHolderTuWen.zimeiti_head, options);
                }
                // In this layout the bean's title goes to tv_zmtname and its description to
                // tv_zmttitle.
                if (IsNonEmptyUtils.isString(mList.get(i).getTitle())) {
                    mViewHolderTuWen.tv_zmtname.setText(mList.get(i).getTitle());
                } else {
                    mViewHolderTuWen.tv_zmtname.setText("");
                }
                if (IsNonEmptyUtils.isString(mList.get(i).getDescription())) {
                    mViewHolderTuWen.tv_zmttitle.setText(mList.get(i).getDescription());
                } else {
                    mViewHolderTuWen.tv_zmttitle.setText("");
                }
                if (IsNonEmptyUtils.isString(mList.get(i).getCreate_time())) {
                    try {
                        // substring(5, 19) keeps the 14 characters after the first five. It needs
                        // create_time to be at least 19 characters long, or it throws
                        // StringIndexOutOfBoundsException. A ParseException from TimeUtil clears
                        // the text, so a recycled row keeps no stale time.
                        mViewHolderTuWen.tv_pub_time.setText(TimeUtil.toOtherForm(mList.get(i).getCreate_time().substring(5, 19)));
                    } catch (ParseException e) {
                        mViewHolderTuWen.tv_pub_time.setText("");
                        e.printStackTrace();
                    }
                    // The pub-time view is hidden whenever a create time exists, so the time the
                    // user sees in this row is the raw slice written to tv_zmttime below. With an
                    // empty create time its visibility stays as the recycled row left it.
                    mViewHolderTuWen.tv_pub_time.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolderTuWen.tv_pub_time.setText("");
                }
                if (IsNonEmptyUtils.isString(mList.get(i).getCreate_time())) {
                    // Same 14-character slice as above, shown without TimeUtil conversion; a
                    // create time shorter than 19 characters throws here in the same way.
                    mViewHolderTuWen.tv_zmttime.setText(mList.get(i).getCreate_time().substring(5, 19));
                } else {
                    mViewHolderTuWen.tv_zmttime.setText("");
                }
                break;
            case TYPE_2:
                if (IsNonEmptyUtils.isString(mList.get(i).getTitle())) {
                    // Video rows set only the title and the preview image.
                    mViewHolderVideo.tv_zmttitle.setText(mList.get(i).getTitle());
                }
                if (mList.get(i).getScreenshot() != null && !mList.get(i).getScreenshot().equals("")) {
                    imageLoader.displayImage(mList.get(i).getScreenshot(), mViewHolderVideo.img_videopreview, options);
                }
                break;
            case TYPE_3:
                if (IsNonEmptyUtils.isString(mList.get(i).getTitle())) {
                    String title = mList.get(i).getTitle();
                    mViewHolderImage.tv_zmttitle.setText(title+"");
                }
                // Picture rows show up to three pictures. Slots past the list size are set
                // INVISIBLE rather than GONE, so the pictures that remain keep their fixed
                // positions and the row keeps its height.
                List<String> listimage = mList.get(i).getPics();
                if (IsNonEmptyUtils.isList(listimage)) {
                    int size = listimage.size();
                    if (size >= 3) {
                        // Slots two and three are made visible again because a recycled row may
                        // have hidden them. Example: a list of five pictures shows only the first
                        // three.
                        mViewHolderImage.img_showsecond.setVisibility(View.VISIBLE);
                        mViewHolderImage.img_showthird.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(listimage.get(0), mViewHolderImage.img_showfirst, options);
                        imageLoader.displayImage(listimage.get(1), mViewHolderImage.img_showsecond, options);
                        imageLoader.displayImage(listimage.get(2), mViewHolderImage.img_showthird, options);
                    } else if (size == 2) {
                        mViewHolderImage.img_showsecond.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(listimage.get(0), mViewHolderImage.img_showfirst, options);
                        imageLoader.displayImage(listimage.get(1), mViewHolderImage.img_showsecond, options);
                        mViewHolderImage.img_showthird.setVisibility(View.INVISIBLE);
                    } else if (size == 1) {
                        imageLoader.displayImage(listimage.get(0), mViewHolderImage.img_showfirst, options);
                        mViewHolderImage.img_showsecond.setVisibility(View.INVISIBLE);
                        mViewHolderImage.img_showthird.setVisibility(View.INVISIBLE);
                    }
                    // The time is set inside the picture check here; a row whose picture list
                    // fails the check gets its time in the branch below.
                    if (IsNonEmptyUtils.isString(mList.get(i).getCreate_time())){
                        mViewHolderImage.tv_santutime.setText(mList.get(i).getCreate_time().substring(5,19));
                    }
                } else {
                    // With no usable pictures, null shows the placeholder in the first slot, and
                    // the other two slots are hidden.
                    imageLoader.displayImage(null, mViewHolderImage.img_showfirst, options);
                    mViewHolderImage.img_showsecond.setVisibility(View.INVISIBLE);
                    mViewHolderImage.img_showthird.setVisibility(View.INVISIBLE);
                    // Same slice as elsewhere, written as "" when the create time is empty so the
                    // recycled row's time is cleared.
                    mViewHolderImage.tv_santutime.setText(IsNonEmptyUtils.isString(mList.get(i).getCreate_time()) ? mList.get(i).getCreate_time().substring(5,19) : "");
                }
                break;
            case TYPE_4:
                // The TYPE_4 layout also takes its title from tv_bltitle, and this branch changes
                // no visibility.
                if (IsNonEmptyUtils.isString(mList.get(i).getTitle())) {
                    mViewHolderImageAll.tv_zmttitle.setText(mList.get(i).getTitle());
                }
                List<String> all = mList.get(i).getPics();
                // Fills as many slots as there are pictures, up to three, in list order; slots
                // past the list size are not touched.
                if (IsNonEmptyUtils.isList(all)) {
                    int size = all.size();
                    if (size >= 3) {
                        imageLoader.displayImage(all.get(0), mViewHolderImageAll.img_showfirst, options);
                        imageLoader.displayImage(all.get(1), mViewHolderImageAll.img_showsecond, options);
                        imageLoader.displayImage(all.get(2), mViewHolderImageAll.img_showthird, options);
                    } else if (size == 2) {
                        imageLoader.displayImage(all.get(0), mViewHolderImageAll.img_showfirst, options);
                        imageLoader.displayImage(all.get(1), mViewHolderImageAll.img_showsecond, options);
                    } else if (size == 1) {
                        imageLoader.displayImage(all.get(0), mViewHolderImageAll.img_showfirst, options);
                    }
                }
                break;
        }
        return view;
    }

    /**
     * 刷新数据
     */
    public void setList(List<ZiMeiTiBean> list) {
        // Only the reference is kept, so later changes to the caller's list show after the next
        // notifyDataSetChanged; passing null empties the list view through getCount.
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * 用来展示图文的类
     */
    class ViewHolderTuWen {
        /**
         * Child views of the text layout, looked up once when that layout is inflated.
         */
        ImageView zimeiti_head;

        TextView tv_zmtname;
        TextView tv_zmttitle;
        TextView tv_zmttime;
        TextView tv_pub_time;
        TextView tv_zmtguanzhu;
        TextView tv_zmtyuedu;

        LinearLayout ll_zan;
        LinearLayout ll_comment;
        LinearLayout ll_zhuanfa;
    }

    /**
     * 用来展示视频的类
     */
    class ViewHolderVideo {
        /**
         * Child views of the video layout; img_videopreview receives the screenshot.
         */
        TextView tv_zmttitle;
        TextView tv_zmtyuedu;

        LinearLayout ll_zan;
        LinearLayout ll_comment;
        LinearLayout ll_zhuanfa;

        ImageView img_videopreview;
        ImageView img_play;
    }

    /**
     * Child views of the three-picture layout; its title comes from tv_bltitle, and its three
     * picture views get their fixed size when created.
     */
    class ViewHolderImage {
        TextView tv_santutime;
        TextView tv_zmttitle;
        TextView tv_zmtyuedu;

        LinearLayout ll_zan;
        LinearLayout ll_comment;
        LinearLayout ll_zhuanfa;

        LinearLayout ll_image;
        ImageView img_showfirst;
        ImageView img_showsecond;
        ImageView img_showthird;
    }

    /**
     * Child views of the zimeiti_lv_image layout used for TYPE_4 rows; the same views as
     * ViewHolderImage, without the time view.
     */
    class ViewHolderImageAll {
        TextView tv_zmttitle;
        TextView tv_zmtyuedu;

        LinearLayout ll_zan;
        LinearLayout ll_comment;
        LinearLayout ll_zhuanfa;

        LinearLayout ll_image;
        ImageView img_showfirst;
        ImageView img_showsecond;
        ImageView img_showthird;
    }
}
