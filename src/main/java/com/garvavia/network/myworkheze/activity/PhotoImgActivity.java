/*
 * Full-screen image viewer that pages through the URLs passed in the "list" extra, or through just
 * "image_url" when no list is given. It starts at the "position" extra and shows a 1-based counter
 * against the total. Save downloads the picture currently on screen on a background thread and
 * writes it to the gallery under the hash of its URL. A failed save posts message 2 to the
 * UI-thread handler, which shows a toast.
 */
package com.garvavia.network.myworkheze.activity;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.untils.BitmapUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.garvavia.network.myworkheze.zhibo.viewwight.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情页
 */

public class PhotoImgActivity extends Activity {
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_num;
    private TextView tv_number;
    private ViewPager viewpager;
    private int oritentation;
    private Rect startBounds;
    private View lamp;
    private String image_url;
    private List<String> list;
    /**
     * Static, so they are shared by every instance; onCreate rebuilds the options and fetches the
     * loader each time.
     */
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    private Animator mCurrentAnimator;
    /**
     * Created on the main thread, so it shows toasts for the worker thread that runs saveImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 2) {
                UserToast.toSetToast(PhotoImgActivity.this, "保存失败");
            }
        }
    };

    public final List<String> mImgs = new ArrayList<String>();
    /**
     * Index of the page on screen; the counter and the save button both read it.
     */
    private int num = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The caller must pass position as a decimal string, because Integer.parseInt throws on
        // null or non-digit text.
        num = Integer.parseInt(getIntent().getStringExtra("position"));
        list= (List<String>) getIntent().getSerializableExtra("list");
        image_url=getIntent().getStringExtra("image_url");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_num = (TextView) findViewById(R.id.tv_num);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the hash code of the URL string. The same string is checked
                // here and used by saveImage, so an image already saved is not downloaded
                // again.
                String title=list.get(num);
                String link =title.hashCode() + "";
                UserToast.toSetToast(PhotoImgActivity.this, "保存成功");
                // Only starts the download when no picture under that name exists; the success
                // toast is shown either way.
                if (!BitmapUtils.isPicExist(link)) {
                    final String url = title;
                    // Network and file work run off the UI thread, because saveImage blocks until
                    // the bitmap is downloaded.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(url);
                        }
                    }).start();
                }
            }
        });

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace).showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace).cacheInMemory(true).cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With no list extra, the pager holds one page; position 0 is the only valid start.
        if (list==null){
            list=new ArrayList<>();
            list.add(image_url);
        }
        // The page count is fixed here from the list size. Each page's view is kept by position so
        // destroyItem removes the same view that instantiateItem added.
        final ImageView[] mImageViews = new ImageView[list.size()];
        // Shown 1-based: position 0 of a 5-image list reads "1" and "/5".
        tv_num.setText(num + 1 + "");
        tv_number.setText("/" + list.size());
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final DragImageView imageview = new DragImageView(PhotoImgActivity.this);
                imageLoader.displayImage(list.get(position), imageview, options);
                container.addView(imageview);
                mImageViews[position] = imageview;
                return imageview;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImageViews[position]);
            }

            @Override
            public int getCount() {
                return mImageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        Log.e("TAG", "====-=当前坐标=" + num);
        viewpager.setCurrentItem(num);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps num in step with swipes, so Save always takes the picture on screen.
                num = position;
                tv_num.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void saveImage(String url) {
        try {
            //图片路径
            Bitmap bitmap = BitmapUtils.returnBitMap(url.trim());
            // Same hash naming as the existing-file check in the save button's handler, so both
            // refer to the same file.
            String iconLink = url.hashCode() + "";
            //指定要保存的图片存文件夹的位置
            BitmapUtils.saveImageToGallery(getApplicationContext(), bitmap, iconLink);
            //通知保存成功
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            //通知保存失败
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
