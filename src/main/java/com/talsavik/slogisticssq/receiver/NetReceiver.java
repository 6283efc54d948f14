/*
 * Tracks whether the active network is mobile. On each connectivity-change broadcast it asks
 * ConnectivityManager for the active network. It sets SoftApplication's isMoile flag to false for
 * Wi-Fi and to true for any other network type.
 */
package com.talsavik.slogisticssq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsavik.slogisticssq.application.SoftApplication;

public class NetReceiver extends BroadcastReceiver
{
	private android.net.ConnectivityManager connectivityManager;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{

			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = connectivityManager
					.getActiveNetworkInfo();

			// With no active network the flag keeps its previous value.
			if (activeNetwork != null)
			{
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
					SoftApplication.getInstance().isMoile = false;
				else
					SoftApplication.getInstance().isMoile = true;
			}
		}
	}

}
