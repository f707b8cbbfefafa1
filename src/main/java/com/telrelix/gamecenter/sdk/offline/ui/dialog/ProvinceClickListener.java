/*
 * Handles the next-step tap in ProvinceDialog by passing the chosen spinner position to a new
 * CityUpdateThread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.util.Log;
import android.view.View;

class ProvinceClickListener implements View.OnClickListener {

	final ProvinceDialog dialog;
	ProvinceClickListener(ProvinceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int index = dialog.spinner.getSelectedItemPosition();
		Log.i("debug", "index "+index);
		// Position 0 is the default entry and -1 means nothing is selected, so both show a prompt
		// to choose a province.
		if(index > 0){
			dialog.dismiss();
			CityUpdateThread updateThread = new CityUpdateThread(ProvinceClickListener.this, index);
			updateThread.start();
		}else
			dialog.showToast(dialog.defaultSelectLabel);
	}
	
}
