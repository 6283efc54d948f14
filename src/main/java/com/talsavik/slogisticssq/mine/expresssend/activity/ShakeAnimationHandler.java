/*
 * Reacts to a detected shake by playing the shake animation on the activity's ll_shake view and
 * then calling changeButtonBackground.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.expresssend.shake.ShakeListener;

/**
 * 摇动动画事件
 */
final class ShakeAnimationHandler extends ShakeListener {

    final ExpressSendActivity activity;

    ShakeAnimationHandler(ExpressSendActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onShake() {
        // The animation is loaded again from the R.anim.shake resource on each shake.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.ll_shake.startAnimation(animation);
        activity.changeButtonBackground();
    }
}
