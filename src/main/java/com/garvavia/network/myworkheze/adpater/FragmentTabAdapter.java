/*
 * Runs a five-tab screen from a RadioGroup. When a button is checked, it redraws all five tab
 * icons from PNG files on external storage and stores a tab number in
 * MyNetWorkApplication.hometype. It then shows the fragment whose list index equals the checked
 * button's child position and hides every other fragment. The constructor attaches only the
 * fragment at index 2, and each other fragment is added the first time its tab is chosen. The
 * radio children and the fragment list must therefore be in the same order. The list must hold an
 * IndexFragment at index 2 and a MyFragment at index 4.
 */
package com.garvavia.network.myworkheze.adpater;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.BitmapUtils;
import com.garvavia.network.myworkheze.uiFragment.IndexFragment;
import com.garvavia.network.myworkheze.uiFragment.MyFragment;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragments; // 一个tab页面对应一个Fragment
	private RadioGroup rgs; // 用于切换tab
	private FragmentActivity fragmentActivity; // Fragment所属的Activity
	private int fragmentContentId; // Activity中所要被替换的区域的id

	private int currentTab; // 当前Tab页面索引
	private FragmentActivity mContext;
	private int screenWidth;
	private int screenHeight;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能
	private IndexFragment indexFragment;
	private MyFragment mineFragment;
	private RadioButton rb_index;
	/**
	 * Checked-button id from the latest onCheckedChanged; it stays 0 until the first check change.
	 */
	private int current_selected;
	/**
	 * Id that was checked before current_selected; the home click listener resets it to 0 to mark
	 * that the home switch has already been handled.
	 */
	private int last_selected;
	/**
	 * When true, transactions slide left or right according to tab order; when false, tabs switch
	 * without animation.
	 */
	private boolean isAnimationed = true;
	/**
	 * Base folder for the tab icons, rebuilt on every check change from the app process name.
	 */
	private String fileEnd;

	/**
	 * 构造方法
	 * 
	 * @param mActivity
	 *            Fragment所属的Activity
	 * @param fragments
	 *            需要切换的Fragment
	 * @param fragmentContentId
	 *            Activity中所要被替换的区域的id
	 * @param rgs
	 *            用于切换tab
	 */
	public FragmentTabAdapter(FragmentActivity mActivity,
			List<Fragment> fragments, int fragmentContentId, RadioGroup rgs,
			int screenWidth, int screenHeight) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		mContext = mActivity;
		// Assumes the RadioGroup has at least three children and the list at least five fragments;
		// otherwise these lookups or casts throw.
		rb_index = (RadioButton) rgs.getChildAt(2);
		fragmentActivity = mActivity;
		this.fragmentContentId = fragmentContentId;
		indexFragment = (IndexFragment) fragments.get(2);
		mineFragment = (MyFragment) fragments.get(4);
		// 默认显示首页
		FragmentTransaction ft = mActivity.getSupportFragmentManager()
				.beginTransaction();
		// Only the home fragment is attached here; the others are attached the first time they are
		// selected. currentTab is set to 2 so that it matches the home fragment shown here.
		ft.add(fragmentContentId, fragments.get(2));
		currentTab = 2;
		ft.commit();

		// 为RadioGroup添加监听
		rgs.setOnCheckedChangeListener(this);
		// Detects a repeat tap on the home button. The check change runs before this listener, so
		// a tap that switches to home finds last_selected set to the old tab id and only clears
		// it. A later tap while home stays checked finds last_selected at 0 and calls
		// setFirstFragmentSelected. Before any check change both fields are 0, so the first tap
		// also takes that branch.
		rb_index.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// RadioGroup当前的选择是不是点击的这个view
				// 如果是点击首页按钮
				if (current_selected == 0
						|| (current_selected == R.id.index)) {
					if (last_selected != 0) {
						last_selected = 0;
					} else {
						indexFragment.setFirstFragmentSelected();
					}
				}
			}
		});
	}

	public boolean isAnimationed() {
		return isAnimationed;
	}

	public void setAnimationed(boolean isAnimationed) {
		this.isAnimationed = isAnimationed;
	}

	// 重写onCheckedChanged方法
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Falls back to the package name when the process name is empty, giving a path such as
		// <external storage>/Android/data/<name>/data/, which holds the icon files under android/.
		if(!IsNonEmptyUtils.isString(BaseActivity.getAppProcessName(mContext))){
			             fileEnd= Environment.getExternalStorageDirectory() + "/Android/data/" + "com.garvavia.network.myworkheze" + "/data/";
		}else {
			             fileEnd= Environment.getExternalStorageDirectory() + "/Android/data/" + BaseActivity.getAppProcessName(mContext) + "/data/";
		}
		// Each branch loads the pressed image for the checked button and the unpressed image for
		// the other four. It then sets hometype to 0 for index, 1 for jiemu, 2 for faxian, 3 for
		// zhibo and 4 for mine.
		if (checkedId == R.id.index) {
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/home_pressed_new.png"),HomeActivity.index);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/jiemu_unpressed_new.png"),HomeActivity.jiemu);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/faxian_unpressed_new.png"),HomeActivity.faxian);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/zhibo_unpressed_new.png"),HomeActivity.zhibo);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/mine_unpressed_new.png"),HomeActivity.mine);
			MyNetWorkApplication.hometype = 0;
		} else if (checkedId == R.id.jiemu) {
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/home_unpressed_new.png"),HomeActivity.index);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/jiemu_pressed_new.png"),HomeActivity.jiemu);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/faxian_unpressed_new.png"),HomeActivity.faxian);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/zhibo_unpressed_new.png"),HomeActivity.zhibo);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/mine_unpressed_new.png"),HomeActivity.mine);
			MyNetWorkApplication.hometype = 1;
		} else if (checkedId == R.id.faxian) {
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/home_unpressed_new.png"),HomeActivity.index);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/jiemu_unpressed_new.png"),HomeActivity.jiemu);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/faxian_pressed_new.png"),HomeActivity.faxian);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/zhibo_unpressed_new.png"),HomeActivity.zhibo);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/mine_unpressed_new.png"),HomeActivity.mine);
			MyNetWorkApplication.hometype = 2;
		} else if (checkedId == R.id.zhibo) {
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/home_unpressed_new.png"),HomeActivity.index);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/jiemu_unpressed_new.png"),HomeActivity.jiemu);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/faxian_unpressed_new.png"),HomeActivity.faxian);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/zhibo_pressed_new.png"),HomeActivity.zhibo);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/mine_unpressed_new.png"),HomeActivity.mine);
			MyNetWorkApplication.hometype = 3;
		} else if (checkedId == R.id.mine) {
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/home_unpressed_new.png"),HomeActivity.index);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/jiemu_unpressed_new.png"),HomeActivity.jiemu);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/faxian_unpressed_new.png"),HomeActivity.faxian);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/zhibo_unpressed_new.png"),HomeActivity.zhibo);
			setBitmap(BitmapUtils.getSDCardToBitmap(fileEnd + "android/mine_pressed_new.png"),HomeActivity.mine);
			MyNetWorkApplication.hometype = 4;
		}

		// Shifts the previous id into last_selected before recording the new one; the home click
		// listener relies on this.
		last_selected = current_selected;
		current_selected = checkedId;
		// The matching child's position i is used directly as the fragment index, so button order
		// defines fragment order.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				// 获取Fragment
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft;
				if (isAnimationed) {
					// Builds the transaction before showTab runs, so the slide direction compares
					// i with the tab that is still current.
					ft = obtainFragmentTransaction(i);
				} else {
					ft = obtainFragmentTransactionWithoutAnim();
				}
				// currentTab has not been updated yet, so this pauses the tab being left; the
				// target tab is resumed only if it was attached earlier.
				getCurrentFragment().onPause(); // 暂停当前tab
				if (fragment != null && fragment.isAdded()) {
					fragment.onResume(); // 启动目标tab的onResume()
				} else {
					// A fragment shown for the first time is added in this transaction, which is
					// committed only after showTab has committed its show and hide transactions.
					ft.add(fragmentContentId, fragment);
				}
				showTab(i); // 显示目标tab
				ft.commit();
				// 如果设置了切换tab额外功能功能接口
				if (null != onRgsExtraCheckedChangedListener) {
					// Notifies the optional extra listener with the group, the checked id and the
					// matched index, after the transaction has been committed.
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(
							group, checkedId, i);
					System.out.println("这是干啥用的？？？？" + i);
				}
			}
		}
	}

	/**
	 * Sizes each tab icon by exact screen resolution. At 720x1552 or 800x1666 the home icon is
	 * 100x100 and the others 50x90; at any other size they are 120x120 and 70x110. The drawable is
	 * placed on top of the button, and setCompoundDrawables uses these explicit bounds.
	 */
	private void setBitmap(Bitmap bitmap, RadioButton radioButton1) {
		Drawable drawable0 = new BitmapDrawable(bitmap);
		if ((screenWidth == 720) && (screenHeight == 1552)) {
			if (radioButton1 == HomeActivity.index){
				drawable0.setBounds(0, 0, 100, 100);
			} else {
				drawable0.setBounds(0, 0, 50, 90);
			}
		} else if ((screenWidth == 800) && (screenHeight == 1666)) {
			if (radioButton1 == HomeActivity.index)
				drawable0.setBounds(0, 0, 100, 100);
			else
				drawable0.setBounds(0, 0, 50, 90);
		} else {
			if (radioButton1 == HomeActivity.index) {
				drawable0.setBounds(0, 0, 120, 120);
			} else {
				drawable0.setBounds(0, 0, 70, 110);
			}
		}
		radioButton1.setCompoundDrawables(null, drawable0, null, null);
	}

	/**
	 * 切换tab
	 * 
	 * @param idx
	 */
	private void showTab(int idx) {
		// Commits one separate transaction per fragment, showing only the one at idx; every
		// fragment in the list passes through show or hide.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft;
			if (isAnimationed) {
				ft = obtainFragmentTransaction(idx);
			} else {
				ft = obtainFragmentTransactionWithoutAnim();
			}

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		// Updated after the loop, so every transaction above still compares idx with the old tab
		// for its direction.
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 获取一个带动画的FragmentTransaction
	 * 
	 * @param index
	 * @return
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		// 向左切换效果
		if (index > currentTab) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
			// 向右切换效果
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return ft;
	}

	/**
	 * 获取一个不带动画的FragmentTransaction
	 * 
	 * @return
	 */
	private FragmentTransaction obtainFragmentTransactionWithoutAnim() {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
				.beginTransaction();
		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		// Returns the fragment at currentTab, which is 2 until showTab first runs.
		return fragments.get(currentTab);
	}

	public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
		return onRgsExtraCheckedChangedListener;
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	// 切换tab额外功能功能接口
	public static class OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
				int checkedId, int index) {

		}

	}

}
