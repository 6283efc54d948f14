/*
 * Forwards taps on the title bar's right button to onRightClick of the fragment on top of
 * UserCenterActivity's stack.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.view.View;

import com.talsavik.slogisticssq.framework.fragment.BaseFragment;

final class TitleRightClickListener implements View.OnClickListener {
    final UserCenterActivity activity;
    
    TitleRightClickListener(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    /**
     * 右边按钮的点击事件，查看当前显示的Fragment是否继承自BaseFragment
     * 是的话调用回调方法
     */
    @Override
    public final void onClick(View v) {
    	// An empty stack, or a top fragment that is not a BaseFragment, throws here; the exception
    	// is caught and printed, so the tap does nothing.
    	try {
			//右边按钮调用当前显示的fragment的 onRightClick方法
			
			((BaseFragment)activity.fragmentStack.get(activity.fragmentStack.size() - 1)).onRightClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
    		
	}
}
