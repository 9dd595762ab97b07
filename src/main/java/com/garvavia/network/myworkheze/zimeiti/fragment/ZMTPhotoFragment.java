/*
 * Shows one image from a URL in a DragImageView. newInstance stores the path and also builds the
 * display options and ImageLoader in static fields that all instances share. onCreate recovers the
 * path from the arguments when the fields are lost, and onCreateView loads the image into a view
 * that is inflated once and reused.
 */
package com.garvavia.network.myworkheze.zimeiti.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.zhibo.viewwight.DragImageView;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams") 
public final class ZMTPhotoFragment  extends Fragment {

	private RelativeLayout rl_image;// 图片
	private DragImageView  image;//图片
	private static ImageLoader imageLoader;//图片处理
    private static DisplayImageOptions options;//图片处理
    private View view;
  private AtLastListBean imgPath; //图片的集合
  
	private static  HashMap<String, String> picAndName;   //用户保存图片特点的集合,图片描述和图片链接
	private List<String> value;   //所有的图片链接
	private String path;
    private static final String KEY_CONTENT = "photo";
    
    public static ZMTPhotoFragment newInstance() {
		return null;
		
	}
    /**
     * 创建fragment
     */
    public static ZMTPhotoFragment newInstance(AtLastListBean imgPath,Context c,String path){
    	// imgPath is set as a plain field; path is also kept in the arguments Bundle.
    	ZMTPhotoFragment Fragment = new ZMTPhotoFragment();
    	Fragment.imgPath = imgPath;
    	Fragment.path = path;
    	Bundle args = new Bundle();
    	args.putString(KEY_CONTENT, path);
    	Fragment.setArguments(args);
    	
    	// Each call rebuilds the shared options: the replace drawable stands in while loading, for
    	// an empty URL and on failure, and images are cached in memory and on disk.
    	ZMTPhotoFragment.options = new DisplayImageOptions.Builder() //图片处理的参数（界面的加载过程中，加载失败，设定图片资源）
		.showImageOnLoading(R.drawable.replace)
		.showImageForEmptyUri(R.drawable.replace).showImageOnFail(R.drawable.replace)
		.cacheInMemory(true).cacheOnDisk(true).build();

		ZMTPhotoFragment.imageLoader = ImageLoader.getInstance();   //创建ImageLoader对象
		return Fragment;
    }


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment through the no-argument constructor only the
        // arguments survive, so the path is read back from there.
        if (path == null && getArguments() != null) {
        	path = getArguments().getString(KEY_CONTENT);
        }
        // The static loader may be unset if the fragment was recreated without newInstance.
        if (imageLoader == null) {
        	imageLoader = ImageLoader.getInstance();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
        	
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	if(view == null){
 	       view = inflater.inflate(R.layout.showtuji, null);
 		    }
 	  // A reused view may still be attached to the old container; it is detached first, since a
 	  // view with a parent cannot be added again.
 	  ViewGroup parent = (ViewGroup) view.getParent();  
      if (parent != null) {  
          if (view!=null) {  
              parent.removeView(view);  
          }  
      }  
      image = (DragImageView) view.findViewById(R.id.newtujipho);               //找到找到图集的控件
      if(path!=null){
    	  imageLoader.displayImage(path, image, options);   //给图集设置图片
      }
	
	return view;
}

}
