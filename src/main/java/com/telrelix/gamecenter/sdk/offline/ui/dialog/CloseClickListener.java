/*
 * Closes the energy dialog only; pending task ids and registered callbacks are left as they are.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final EnergyDialog dialog;

	CloseClickListener(EnergyDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
