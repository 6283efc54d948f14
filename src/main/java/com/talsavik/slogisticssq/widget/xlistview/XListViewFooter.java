/*
 * A footer row for XListView that shows one of three hints (normal, ready, loading) according to
 * setState. The distance the footer has been pulled is stored as the bottom margin of an inner
 * content view, which XListView reads and writes during drags and scroll animations. hide and show
 * collapse or restore that content view while the footer row stays in the list.
 */
package com.talsavik.slogisticssq.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

public class XListViewFooter extends LinearLayout {

    /**
     * XListView passes these values to setState: 0 normal, 1 ready, 2 loading.
     */
    public final static int STATE_NORMAL = 0;

    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context context;

    private View contentView;
    private LinearLayout loadingView;
    private TextView normalHint;
    private TextView readyHint;

    /**
     * This is the last value passed to setState. normal() and loading() change the visible hints
     * without updating it.
     */
    private int state;


    public XListViewFooter(Context context) {
        super(context);
        init(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setState(int state) {
        // All hints are hidden first, then exactly one is shown. Any value other than 1 or 2 shows
        // the normal hint.
        normalHint.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        readyHint.setVisibility(View.GONE);
        if (state == STATE_READY) {
            readyHint.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            normalHint.setVisibility(View.VISIBLE);
        }
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored, so the margin keeps its old value instead of being clamped
        // to 0.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        // getBottomMargin reads this same field, so it is the pulled distance that XListView
        // tracks.
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void normal() {
        normalHint.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        readyHint.setVisibility(View.GONE);
    }

    public void loading() {
        normalHint.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        readyHint.setVisibility(View.GONE);
    }

    public void hide() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        // Height 0 together with GONE takes the content's space away. show restores WRAP_CONTENT
        // and VISIBLE.
        lp.height = 0;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.VISIBLE);
    }

    private void init(Context context) {
        this.context = context;
        // The view is inflated with a null root, so its layout params are set explicitly after
        // addView.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // All four views must exist in xlistview_footer. A missing one makes later calls throw
        // NullPointerException.
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        normalHint = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
        loadingView = (LinearLayout) moreView.findViewById(R.id.xlistview_footer_load);
        readyHint = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_ready);

    }

}
