/*
 * Builds the header of a pull-down-to-refresh list from one inflated layout and exposes its arrow,
 * progress bar, hint and last-update texts through the IPullDownElastic methods, so the list can
 * switch them as the pull state changes. Each setter touches a single child view, and
 * changeElasticState does nothing here, so state changes show only through those setters.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

public final class ElasticRefreshHeader implements IPullDownElastic {

	private TextView tipsText;

	private TextView timeText;

	private ProgressBar progressBar;

	private ImageView arrowImage;
	
	private Context context;
	
	private View headerView;
	
	private int elasticHeight;

	public ElasticRefreshHeader(Context context) {
		this.context = context;
		// Inflated once with no parent, and getElasticLayout returns this same view on every call.
		this.headerView = LayoutInflater.from(this.context).inflate(R.layout.refresh_top_item, null);
		this.arrowImage = ((ImageView) this.headerView.findViewById(R.id.head_arrowImageView));
		this.progressBar = ((ProgressBar) this.headerView.findViewById(R.id.head_progressBar));
		this.tipsText = ((TextView) this.headerView.findViewById(R.id.refresh_hint));
		this.timeText = ((TextView) this.headerView.findViewById(R.id.refresh_time));
		// Converts 50 dp to pixels and rounds: density 1.5 gives 75 + 0.5 = 75.5, cast to 75;
		// density 2.75 gives 137.5 + 0.5 = 138.
		elasticHeight = (int) (50.0F * (this.context.getResources().getDisplayMetrics().density) + 0.5f);
	}
	
	public final View getElasticLayout(){
		return headerView;
	}

	@Override
	public final int getElasticHeight() {
		return elasticHeight;
	}

	public final void showArrow(int visibility){
		this.arrowImage.setVisibility(visibility);
	}

	public final void startAnimation(Animation animation){
		this.arrowImage.startAnimation(animation);
	}

	public final void clearAnimation(){
		this.arrowImage.clearAnimation();
	}

	public final void showProgressBar(int visibility){
		this.progressBar.setVisibility(visibility);
	}

	public final void setTips(String tips){
		this.tipsText.setText(tips);
	}

	public final void showLastUpdate(int visibility){
		this.timeText.setVisibility(visibility);
	}

	public final void setLastUpdateText(String text){
		this.timeText.setText(text);
	}

	@Override
	public final void changeElasticState(final int paramInt1, 
			final boolean paramBoolean) {
		
	}
}
