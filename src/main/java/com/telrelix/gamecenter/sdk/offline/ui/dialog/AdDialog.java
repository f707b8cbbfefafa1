/*
 * Shows an AdBanner by itself in a panel-themed dialog, with a BannerListener attached that takes
 * no action when an ad is shown.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

public class AdDialog extends Dialog
{
	public AdDialog(Context context)
	{
		super(context, android.R.style.Theme_Panel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AdBanner b;

		b = new AdBanner(getContext());
		// The gravity places the dialog window along the top edge, centered horizontally, rather
		// than in the middle of the screen.
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		b.setListener(new BannerListener(this));
		b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(b);
	}
}
