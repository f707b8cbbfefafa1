/*
 * Click handler that dismisses its BaseDialog; BaseDialog attaches it to the title bar's close
 * button.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

class BaseClickListener implements View.OnClickListener
{
	final BaseDialog owner;

	BaseClickListener(BaseDialog owner)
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
