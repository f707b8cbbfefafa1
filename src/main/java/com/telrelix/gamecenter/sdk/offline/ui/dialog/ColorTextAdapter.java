/*
 * SimpleAdapter whose text bindings always draw in black: each setViewText call sets the color
 * before the default binding writes the text. It keeps a reference to its ProvinceDialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings("rawtypes")
class ColorTextAdapter extends SimpleAdapter
{
	final ProvinceDialog owner;

	@SuppressWarnings("unchecked")
	public ColorTextAdapter(ProvinceDialog owner, Context context, List data, int resource, String[] from, int[] to)
	{
		super(context, data, resource, from, to);
		this.owner = owner;
	}

	@Override
	public void setViewText(TextView v, String text)
	{
		v.setTextColor(Color.BLACK);
		super.setViewText(v, text);
	}
}
