/*
 * AdListener that shows the shared SingleAPI.halfAdDialog once its ad is ready.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.ui.ad.AdListener;

class ShowDialogCallback implements AdListener{

	public void onAdReady() {
		SingleAPI.halfAdDialog.show();
	}
	
}
