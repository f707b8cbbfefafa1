package com.telrelix.gamecenter.sdk.offline.ui.ad;

/**
 * Told once the splash ad's image is loaded and its view built, so the owner can show it.
 */
public interface AdListener {
	void onAdReady();
}
