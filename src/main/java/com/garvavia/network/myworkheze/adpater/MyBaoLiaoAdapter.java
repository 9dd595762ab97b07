/*
 * Shows the user's submitted reports in a list on top of MyBaseAdapter. getHolder makes a
 * ViewHolder for each new row. Its initView inflates the row layout, and its refreshView fills in
 * the title, status, date and first atlas picture. update replaces the rows in the one list object
 * shared with the base class and then refreshes.
 */
package com.garvavia.network.myworkheze.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MyBaolIaoListBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyBaoLiaoAdapter extends MyBaseAdapter<MyBaolIaoListBean> {

    private List<MyBaolIaoListBean> mainList;

	// 展示图片配置
    private DisplayImageOptions options;
    // 图片加载
    private ImageLoader imageLoader;
    private int videoHeight;
    private Activity mActivity;

    public MyBaoLiaoAdapter(Activity activity, List<MyBaolIaoListBean> mainList) {
    	// The same list object goes to the base class and to mainList, so both read the same rows.
    	super(mainList);
        this.mainList = mainList;
        
    	// 配置展示图片
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.discover_big1)
                .showStubImage(R.drawable.discover_big1).showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // 初始化
        imageLoader = ImageLoader.getInstance();
        videoHeight = new DisplayMetrics().widthPixels / 16 * 9;
    }

    //类似构造函数
    public BaseHolder<MyBaolIaoListBean> getHolder() {
        return new ViewHolder();
    }

    public void update(List<MyBaolIaoListBean> mainList) {
        
        // Copying into the held list, rather than swapping the reference, keeps the base class's
        // list in step. The identity check matters because clearing the held list when it is also
        // the argument would empty it before addAll. For example, update(sameList) after the
        // caller appended rows only triggers the refresh.
        if (this.mainList != mainList) {
            this.mainList.clear();
            this.mainList.addAll(mainList);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseHolder<MyBaolIaoListBean> {
        TextView tv_title_tuwen, tv_type, tv_4;
        ImageView iv_tuwen_img;

        // 类似view方法
		@Override
        public View initView() {
            // 加载布局文件
            View view = UIUtils.inflate(R.layout.my_baoliao_list_item);
            // 初始化控件
            tv_title_tuwen = (TextView) view.findViewById(R.id.title); // 文章标题

            tv_type = (TextView) view.findViewById(R.id.tv_type);

            tv_4 = (TextView) view.findViewById(R.id.tv_4);

            iv_tuwen_img = (ImageView) view.findViewById(R.id.iv_tuwen_img);

            return view;
        }

        // 类似getview方法
        @Override
        public void refreshView(MyBaolIaoListBean mainJsonBean,  int position) {
        	
        	// 绑定模型，填充数据
            tv_title_tuwen.setText(mainJsonBean.getPreTitle());
            tv_type.setText(mainJsonBean.getPubStatus());
            tv_4.setText(mainJsonBean.getCreateDate());
        	
            // 主图加载
            if (IsNonEmptyUtils.isList(mainJsonBean.getAtlasList())){
            	// Only the first atlas entry is used, and only when its path passes the string
            	// check; the early return skips the placeholder call below.
            	if(IsNonEmptyUtils.isString(mainJsonBean.getAtlasList().get(0).getPicPath())){
            		  imageLoader.displayImage(mainJsonBean.getAtlasList().get(0).getPicPath(), iv_tuwen_img,
                              options);
            		  return;
            	}
            }
            // Reached when there is no usable atlas path; a null URI shows discover_big1 and also
            // replaces any bitmap left from a recycled row.
            imageLoader.displayImage(null, iv_tuwen_img, options);
        }
    }

}
