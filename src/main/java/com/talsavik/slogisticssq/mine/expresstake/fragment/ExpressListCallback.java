package com.talsavik.slogisticssq.mine.expresstake.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressResponse;
import com.talsavik.slogisticssq.util.LocationUtil;
import com.talsavik.slogisticssq.util.Logger;

/**
 * Handles one page of the express list. tabType, not currentTab, decides which list receives the
 * rows, so a late reply for another tab still lands in that tab's own list.
 */
final class ExpressListCallback implements HttpRequestTask.ResponseCallback {
	final ExpresssendTakeFragment fragment;
	
	final int tabType;

	ExpressListCallback(ExpresssendTakeFragment fragment, int type) {
		this.fragment = fragment;
		this.tabType = type;
	}

	@Override
	public final void onResult(Object data, String json) {
		ExpressResponse response = (ExpressResponse) data;
		fragment.dismissProgressDialog();
		Logger.debug("ExpresssendTakeFragment", "加载完成");
		// 1 为刷新，2 为加载更多
		if (fragment.loadMode == 1) {
			fragment.listView.refreshComplete();
			fragment.listView.cancelRefresh();
		}
		if (fragment.loadMode == 2) {
			fragment.listView.loadComplete();
			// A failed load-more takes back the page onLoadMore raised, so the next one asks again.
			if (response == null || response.code != 0) {
				if (tabType == 0) {
					fragment.allPage--;
				} else if (tabType == 1) {
					fragment.notGetPage--;
				} else {
					fragment.getPage--;
				}
			}
		}
		Logger.debug("ExpresssendTakeFragment", "resultString:" + json);

		if (response != null) {
			if (response.code == 0) {
				if (response.express_list != null) {

					String coordinate = "";
					// boxCoordinate is read as "lng,lat" and passed latitude first, as
					// distanceMeters expects, and rounded to whole metres, e.g. 152.6 gives
					// "153". Items without two parts keep their distance unset.
					for (ExpressInfo info : response.express_list) {
						coordinate = info.boxCoordinate;
						String[] arr  = null;
						if (coordinate != null)
						arr = coordinate.split(",");
						if (arr != null && arr.length > 1) {
							info.distance = String.valueOf(Math.round(LocationUtil.distanceMeters(fragment.latitude, fragment.longitude, Double.valueOf(arr[1]),
									Double.valueOf(arr[0]))));
							Logger.debug("ExpresssendTakeFragment", "距离:" + info.distance + "米");
						}
					}
					
					// A pages value of "1" turns off pull-up loading. Any other value turns it
					// back on.
					if("1".equals(response.pages)) {
						fragment.listView.setPullLoadEnable(false);
					} else {
						fragment.listView.setPullLoadEnable(true);
					}

					switch (tabType) {
					case 0:
						// The tab's page counter at reply time decides the outcome: page 1
						// replaces the list and clears the pending flag, and later pages append.
						if(fragment.allPage == 1) {
							fragment.allList.clear();
							fragment.allLoaded = false;
						}
						fragment.allList.addAll(response.express_list);
						// Integer.parseInt throws on a non-numeric pages value.
						fragment.allPages = Integer.parseInt(response.pages);
						if (fragment.allList.size() > 0) {
							fragment.emptyLayout.setVisibility(View.GONE);
							fragment.listView.setVisibility(View.VISIBLE);
						} else {
							fragment.emptyLayout.setVisibility(View.VISIBLE);
							fragment.listView.setVisibility(View.GONE);
						}
						break;
					case 1:
						if(fragment.notGetPage == 1) {
							fragment.notGetList.clear();
							fragment.notGetLoaded = false;
						}
						fragment.notGetList.addAll(response.express_list);
						fragment.notGetPages = Integer.parseInt(response.pages);
						if (fragment.notGetList.size() > 0) {
							fragment.emptyLayout.setVisibility(View.GONE);
							fragment.listView.setVisibility(View.VISIBLE);
						} else {
							fragment.emptyLayout.setVisibility(View.VISIBLE);
							fragment.listView.setVisibility(View.GONE);
						}
						break;
					case 2:
						if(fragment.getPage == 1) {
							fragment.getList.clear();
							fragment.getLoaded = false;
						}
						fragment.getList.addAll(response.express_list);
						fragment.getPages = Integer.parseInt(response.pages);
						if (fragment.getList.size() > 0) {
							fragment.emptyLayout.setVisibility(View.GONE);
							fragment.listView.setVisibility(View.VISIBLE);
						} else {
							fragment.emptyLayout.setVisibility(View.VISIBLE);
							fragment.listView.setVisibility(View.GONE);
						}
						break;
					}

					// Shows the current tab's list, which may be a different tab from tabType.
					fragment.updateAdapter();
				} else {
					fragment.showToast("对不起，没有新数据");
				}
			} else {
				fragment.showToast(response.msg);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}

}
