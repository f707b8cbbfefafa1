/*
 * Click handler for ConfirmDialog's confirm button; a click simply dismisses that dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{

	final ConfirmDialog owner;

	ConfirmClickListener(ConfirmDialog owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.dismiss();
	}
}
