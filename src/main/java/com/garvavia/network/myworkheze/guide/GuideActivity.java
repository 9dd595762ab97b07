/*
 * Full-screen guide screen with a ViewPager of guide pages and a row of indicator dots below it,
 * plus a permission request that, once granted, downloads a zip from a URL saved in preferences
 * and unpacks it. onCreate sets up the pager, its adapter and the dots, and the page listener
 * keeps the highlighted dot in step with the selected page. getPeression calls getFile, and
 * getFile's download callback starts the unzip. The archive path is built twice, once for the
 * download and once for the unzip, so both must change together.
 */
package com.garvavia.network.myworkheze.guide;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.permission.PermissionListener;
import com.garvavia.network.myworkheze.permission.PermissionRequest;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.unzip.Unzipvity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

/**
 * 启动轮播图活动页
 */
public class GuideActivity extends FragmentActivity {

    /**
     * Pager that shows the guide pages; TabFragmentPagerAdapter.getCount sets how many pages it
     * has.
     */
    private ViewPager vp;
    /**
     * Dot views with the same indices as the pager positions; onCreate fills them and
     * onPageSelected changes their images.
     */
    private ImageView[] ivPoints;//小园点
    /**
     * Container that holds the dot views in order.
     */
    private LinearLayout group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // this call and the full-screen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spleash);
        vp = (ViewPager) findViewById(R.id.vp);
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(tabFragmentPagerAdapter);
        group = (LinearLayout) findViewById(R.id.points);
        // Clears any views already placed in the layout, so only the dots added below are shown.
        group.removeAllViews();
        ivPoints = new ImageView[4]; //这里的长度要根据图片的数量来确定，否则可能会造成小圆点有的不显示
        //循环取得小点图片
        for (int i = 0; i < ivPoints.length - 1; i++) {
            // The loop covers indices 0 to length - 2, so with an array of 4 it builds three dots,
            // one per page counted by the adapter; dot 0 starts highlighted because the pager
            // opens on page 0.
            ivPoints[i] = new ImageView(this);
            if (i == 0) {
                ivPoints[i].setImageResource(R.drawable.page_focuese);// 选中状态
            } else {
                ivPoints[i].setImageResource(R.drawable.page_unfocused);// 未选中状态
            }
            ivPoints[i].setPadding(10, 0, 10, 8);
            // Size and margin are raw pixel values, not dp, so the dots' size and spacing change
            // with screen density.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(40, 40);
            param.setMargins(15, 0, 0, 0);
            ivPoints[i].setLayoutParams(param);
            group.addView(ivPoints[i]);
        }

        // On each page change the dot whose index equals the new position is highlighted and the
        // others are reset; moving to page 2, for example, highlights dot 2 and resets dots 0 and
        // 1.
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // This bound must stay the same as the one in the onCreate loop, because only
                // those indices hold views.
                for (int i = 0; i < ivPoints.length - 1; i++) {
                    if (i == position) {
                        ivPoints[i].setImageResource(R.drawable.page_focuese);
                    } else {
                        ivPoints[i].setImageResource(R.drawable.page_unfocused);
                    }
                }
            }
        });
    }


    /**
     * 获取权限
     */
    public void getPeression() {
        // Asks for the listed permissions through PermissionRequest; the listener reports a grant,
        // a denial or a denial with rationale, and only the grant leads on to the download.
        new PermissionRequest(this)
                .requestPermissions(new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                Toast.makeText(GuideActivity.this, "您获得了权限", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "====-=您获得了权限");
                                // The download URL comes from the private "isOpen" preferences; a
                                // missing key gives the empty default, and getFile runs only when
                                // IsNonEmptyUtils.isString accepts the value.
                                SharedPreferences preferences = getSharedPreferences("isOpen", Context.MODE_PRIVATE);
                                final String url = preferences.getString("url", "");

                                if (IsNonEmptyUtils.isString(url)) {
                                    // Code 2 is the only value that makes getFile's success
                                    // callback unpack the archive.
                                    getFile(url, 2);
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                                // A denial only informs the user, and nothing is downloaded.
                                Toast.makeText(GuideActivity.this, "您禁止了权限", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "====-=您禁止了权限");
                            }

                            @Override
                            public void onShouldShowRationale(List<String> deniedList) {
                                Toast.makeText(GuideActivity.this, "您禁止并且选择了不再提示权限", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "====-=您禁止并且选择了不再提示权限");
                            }
                        });

    }

    //xiazai
    public void getFile(String serverUrl, final int code) {
        // Downloads go to an "aa" folder at the external storage root; mkdir creates only that one
        // level, so it depends on the storage root already existing.
        File filecode = new File(Environment.getExternalStorageDirectory() + "/aa");
        if (!filecode.exists()) {
            filecode.mkdir();
        }
        String fileDir = filecode.getPath();
        // OkGo runs the GET asynchronously and FileCallback writes the body to
        // fileDir/android.zip, so getFile returns before the download finishes.
        OkGo.<File>get(serverUrl)
                .execute(new FileCallback(fileDir, "android.zip") {

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("TAG", "===-=code=" + code + "response.body()=" + response.body());
                        // Any code other than 2 keeps the downloaded archive without unpacking it.
                        if (code == 2) {
                            File file = new File(MyNetWorkApplication.fileEnd);
                            // The folder at MyNetWorkApplication.fileEnd is created before the
                            // unzip so the extraction has a directory to write into.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            Log.i("randomcode", "====-=下载成功1 ");
                            // This path must match fileDir plus the "android.zip" name given to
                            // FileCallback above; the boolean that unzip returns only chooses
                            // which log line is written.
                            if (Unzipvity.unzip(Environment.getExternalStorageDirectory() + "/aa/android.zip", MyNetWorkApplication.fileEnd)) {
                                Log.i("TAG", "====-=解压成功1 ");
                            } else {
                                Log.i("TAG", "====-=解压失败 ");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Failures are only logged, and nothing is retried.
                        Log.i("randomcode", "下载失败1 " + response.body());
                    }
                });

    }


    /**
     * Supplies the guide pages by position; FragmentPagerAdapter calls getItem only when it does
     * not yet hold a fragment for that position, and then keeps the result.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment most recently created by getItem; getItem returns whatever this field
         * holds after the switch.
         */
        Fragment ft = null;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position from 0 to 3 creates a fresh fragment of its own class through
            // getInstance.
            switch (position) {
                case 0:
                    ft = new Spleash_ImageOneFragment().getInstance();
                    break;
                case 1:
                    ft = new Spleash_ImageTwoFragment().getInstance();
                    break;
                case 2:
                    ft = new Spleash_ImageThreeFragment().getInstance();
                    break;
                case 3:
                    ft = new Spleash_VideoFragment().getInstance();
                    break;
            }
            return ft;
        }


        @Override
        public int getCount() {
            // The pager only asks for positions below this count, so pages 0 to 2 are shown,
            // matching the three dots built in onCreate.
            return 3;
        }

    }
}
