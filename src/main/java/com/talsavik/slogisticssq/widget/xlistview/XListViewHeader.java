package com.talsavik.slogisticssq.widget.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * The pull-down header of XListView. The pull distance is shown as the height of the inflated
 * container, and the hint follows the state: 0 pull, 1 release, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private static final int ROTATE_DURATION = 180;

    private LinearLayout container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private Animation rotateUp;
    private Animation rotateDown;

    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        // The container starts at height 0, so the header takes no space until it is pulled.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(ROTATE_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(ROTATE_DURATION);
        rotateDown.setFillAfter(true);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        if (state == STATE_REFRESHING) {
            // The spinner replaces the arrow while refreshing.
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_READY:
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUp);
                hintView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                // Back from ready turns the arrow down again; back from refreshing shows it as is.
                if (this.state == STATE_READY) {
                    arrowView.startAnimation(rotateDown);
                } else {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
        }
        this.state = state;
    }

    /**
     * Negative heights count as 0, so an animation that runs past the top closes the header.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return ((LayoutParams) container.getLayoutParams()).height;
    }

}
