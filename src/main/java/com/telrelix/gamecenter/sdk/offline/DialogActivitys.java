/*
 * Invisible host activity that shows an ad dialog when it is started with the matching action
 * extra, and closes itself once that dialog is dismissed.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.ad.SplashAdDialog;

public class DialogActivitys extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Alpha 0 and a transparent background make the activity's own window invisible, so only
		// the dialog shows.
		params.alpha = 0f;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		handleIntentAction(getIntent().getExtras());
	}


	private void showAdDialog() {
		Dialog mDialog = SingleAPI.showHalfAdDialog(this);
		// Turns off SplashAdDialog through its static flag once the half-screen dialog is up.
		SplashAdDialog.enabled = false;
		// Finishing on dismiss removes the invisible activity together with its dialog.
		mDialog.setOnDismissListener(new DialogDismissListener(this));
	}

	private void handleIntentAction(Bundle bundle) {
		// With no extras or no action key nothing is shown; only action 10001 opens the dialog,
		// and any other value returns without showing anything.
		if(bundle==null||!bundle.containsKey("action")){
			return;
		}
		
		int action = bundle.getInt("action");
		switch(action){
		case 10001:
			showAdDialog();
			break;
		default:
			break;
		}
		
	}
}
