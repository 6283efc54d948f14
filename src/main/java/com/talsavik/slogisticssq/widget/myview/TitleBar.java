/*
 * A title bar that inflates the titlebar layout into itself and binds its child views through
 * xUtils annotation injection. It then registers itself as the click listener of the left and
 * right containers and keeps the left and right listener objects set by callers. The setters
 * change the title text and the left and right icon and text, hiding any part that is given no
 * value. The progress methods find an ImageView, show it and start its AnimationDrawable. They
 * remember that view and animation so that showProcessFinish can stop and hide the most recent
 * one.
 */
package com.talsavik.slogisticssq.widget.myview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述：自定义标题栏类:包含一个(标题、左边(文字、图片){触发动作}、右边(文字、图片){触发动作})
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    @ViewInject(R.id.tv_title)
    public TextView tv_title;

    @ViewInject(R.id.tv_left)
    public TextView tv_left;

    @ViewInject(R.id.iv_title_left)
    public ImageView iv_left;
    @ViewInject(R.id.tv_right)
    public TextView tv_right;
    @ViewInject(R.id.iv_right)
    public ImageView iv_right;
    @ViewInject(R.id.ll_left)
    public LinearLayout ll_left;

   /**
    * The right container uses the id ll_title_right, and that is the id onClick matches for the
    * right side.
    */
   @ViewInject(R.id.ll_title_right)
    public LinearLayout ll_right;
    private Context context;
    private OnLeftClickListener onLeftClickListener;// 标题栏左边对象
    private OnRightClickListener onRightClickListener;// 标题栏右边对象

    /**
     * Both hold whatever the last showProcessLoad call found, so showProcessFinish stops only that
     * one animation, even if several were started.
     */
    private ImageView progressImage; // 进度动画所在的ImageView(默认为布局中的<ImageView id = iv_anim>)
    private AnimationDrawable progressAnimation; // 因为progressImage是一个摇摆球，是一个动画，所以这个对象是将progressImage设置成动画形式的一个承载变量

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's views as children of this FrameLayout,
        // so injection searches the new hierarchy.
        View view = View.inflate(this.context, R.layout.titlebar, this); // 添加自定义的标题栏布局
        // This must run before the two setOnClickListener calls, because ll_left and ll_right are
        // null until injection.
        ViewUtils.inject(this, view); // 注入标注的控件
        ll_left.setOnClickListener(this); // 添加左按钮的点击事件监听器
        ll_right.setOnClickListener(this); // 添加右按钮的点击事件监听器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                if (onLeftClickListener != null) {
                    OnLeftClickListener listener = onLeftClickListener;
                }
                break;
            case R.id.ll_title_right:
                if (onRightClickListener != null) {
                    OnRightClickListener listener = onRightClickListener;
                }
                break;
            default:
                break;
        }

    }


    /**
     * 描述：左边按钮点击侦听器
     */
    public interface OnLeftClickListener {
    }


    /**
     * 描述：右边按钮点击侦听器
     */
    public interface OnRightClickListener {
    }


    /**
     * 描述：设置左边按钮点击侦听器
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        // Passing null clears the stored listener.
        this.onLeftClickListener = listener;
    }

    /**
     * 描述：设置右边按钮的点击侦听器
     * @param listener
     */
    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    /**
     * 描述：设置标题栏的显示字符
     * @param title
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 描述：设置标题栏左边按钮的显示图标和文本的显示字符
     * @param resLeft
     * @param text
     */
    public void setLeftImage(int resLeft, String text) {
        // A resource id of 0 means no icon, so setLeftImage(0, "Back") hides the icon and shows
        // only the text "Back".
        if (resLeft == 0) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(resLeft);
        }
        // TextUtils.isEmpty is true for both null and "", so either one hides the text view.
        if (!TextUtils.isEmpty(text)) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(text);
        } else {
            tv_left.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：设置标题栏右边按钮的显示图标和文本字符
     * @param resRight
     * @param text
     */
    public void setRightImage(int resRight, String text) {
        // The same rules as setLeftImage apply, for the right side: id 0 hides the icon and empty
        // text hides the label.
        if (resRight == 0) {
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(resRight);
        }
        if (!TextUtils.isEmpty(text)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：设置标题栏中的progressbar的进度显示
     */
    public void showProcessLoad(){ // 显示进度条加载并显示
        // The search is inside this title bar. The drawable of iv_anim must be an
        // AnimationDrawable: another type throws ClassCastException here, and having no drawable
        // makes start() throw NullPointerException.
        progressImage = (ImageView) this.findViewById(R.id.iv_anim);
        progressAnimation = (AnimationDrawable) progressImage.getDrawable();
        progressImage.setVisibility(View.VISIBLE);
        progressAnimation.start();
    }

    /**
     * 描述：设置在给定该标题栏的view中的progressbar的显示进度
     * @Overload showProcessLoad()
     * @param view
     */
    public void showProcessLoad(View view){ // 显示进度条加载并显示
        // This searches the given view for iv_anim instead, such as a layout that holds the title
        // bar.
        progressImage = (ImageView) view.findViewById(R.id.iv_anim);
        progressAnimation = (AnimationDrawable) progressImage.getDrawable();
        progressImage.setVisibility(View.VISIBLE);
        progressAnimation.start();
    }

    /**
     * 描述：设置在给定的除标题栏外的主题layout中的progressbar的显示进度（通过给定一个view定位）
     * @Overload showProcessLoad()
     * @param view
     * @param id
     */
    public void showProcessLoad(View view, int id){ // 显示进度条加载并显示
        // Any ImageView id in the given view can be used, as long as its drawable is an
        // AnimationDrawable.
        progressImage = (ImageView) view.findViewById(id);
        progressAnimation = (AnimationDrawable) progressImage.getDrawable();
        progressImage.setVisibility(View.VISIBLE);
        progressAnimation.start();
    }

    /**
     * 描述：表示显示进度完成，不显示
     */
    public void showProcessFinish(){ // 停止动画显示并且将progressbar隐藏
        // The null checks let this run before any showProcessLoad, and then it does nothing. A
        // second call just stops and hides the same view again.
        if(progressAnimation != null){
            progressAnimation.stop();
        }
        if(progressImage != null){
            progressImage.setVisibility(View.GONE);
        }
    }



}
