/*
 * Click handler that AdBanner attaches for each ad it shows. A click passes that ad's packageName
 * to ProtocolMessage.sendText.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.model.AdInfo;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

class AdClickListener implements View.OnClickListener {
	final AdBanner banner;
	private final AdInfo ad;

	AdClickListener(AdBanner banner, AdInfo ad) {
		this.banner = banner;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		ProtocolMessage.sendText(ad.packageName);
	}
};
