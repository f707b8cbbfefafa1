/*
 * Listener that AdBanner notifies each time it applies an ad image.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import com.telrelix.gamecenter.sdk.offline.model.AdInfo;

public interface AdListener {
	public void onAdShown(AdInfo ad);
}
