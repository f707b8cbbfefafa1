package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.net.UserDataApi;

/**
 * 定位一次并上报（UserDataApi.reportLocation）。provider 1 为百度、2 为高德；两家 SDK 都不在包内，
 * 都用系统 LocationManager 的网络定位。
 */
public final class LocationService {

	private LocationService() {
	}

	public static void startLocation(int provider) {
		final Context context = HandlerDispatcher.appContext;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
				public void onLocationChanged(final Location location) {
					new Thread() {
						public void run() {
							String token = null;
							if (HandlerDispatcher.currentAccount != null && HandlerDispatcher.currentAccount.session != null) {
								token = HandlerDispatcher.currentAccount.session.token;
							}
							new UserDataApi(context).reportLocation(token, location.getLongitude(), location.getLatitude(), null);
						}
					}.start();
				}

				public void onStatusChanged(String name, int status, Bundle extras) {
				}

				public void onProviderEnabled(String name) {
				}

				public void onProviderDisabled(String name) {
				}
			}, Looper.getMainLooper());
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
