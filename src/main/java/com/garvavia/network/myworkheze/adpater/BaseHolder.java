package com.garvavia.network.myworkheze.adpater;

import android.view.View;

/**
 * ViewHolder标准模式(抽取基类)
 */
public abstract class BaseHolder<T> {
	private View mRootView;

	private T data;
	/**
	 * initView runs inside this constructor, before subclass field initializers, so subclass
	 * fields it assigns must carry no initializer or they would be overwritten afterwards.
	 */
	public BaseHolder() {
		mRootView = initView();// 根窗体，给子类使用
		// 让根窗体和适配器做关联,小历史(setTag(Object) setTag(int,Object))
        mRootView.setTag(this);
	}
	/**
	 * 获取根窗体
	 * @return
	 */
	  public View getRootView() {
	        return mRootView;
	    }
	/**
	 *  设置数据
	 *  data 数据
	 *  position 索引
	 */
	public void setData(T data, int position) {
        //给数据赋值
        this.data = data;
        // 当mData相关数据变更时,就可以刷新界面
        refreshView(data, position);
    }
	/**
	 * 初始化布局,控件
	 */
	public abstract View initView();
	
	/**
	 * 刷新界面
	 *    data 数据
	 *    position 索引
	 */
	public abstract void refreshView(T data, int position);
    /**
     * 对外提供数据获取功能
     * @return
     */
	public  T getData() {
        return data;
    }
}
