/*
 * Ad listener for AdDialog that keeps a reference to its dialog and does nothing when an ad is
 * shown.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.model.AdInfo;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdListener;

class BannerListener implements AdListener
{
	final AdDialog owner;

	BannerListener(AdDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onAdShown(AdInfo adInfo)
	{
	}

}
