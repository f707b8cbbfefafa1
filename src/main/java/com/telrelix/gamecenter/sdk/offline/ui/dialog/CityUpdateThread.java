/*
 * Background thread that changes the current account's city and reports the result through the
 * handler of its owner's dialog. If cityId equals the stored city, for example both are 5, no
 * request is made and 1208 is still sent. On a successful update the local account gets the new
 * city and records "city" in its items. With no current account, no message is sent.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

class CityUpdateThread extends Thread
{
	final ProvinceClickListener owner;

	private final int cityId;

	CityUpdateThread(ProvinceClickListener owner, int cityId)
	{
		super();
		this.owner = owner;
		this.cityId = cityId;
	}

	@Override
	public void run()
	{
		Friend current = AccountAPI.getCurrentAccount();

		if (current != null)
		{
			// 1208 表示更新成功, 1209 表示更新失败
			Message msg = new Message();
			msg.what = 1208;

			if (cityId != current.city)
			{
				if (AccountAPI.updateCityInfo(owner.dialog.context, current.account, cityId))
				{
					msg.what = 1208;
					
					current.city=cityId;
					current.items.add("city");
				}
				else
				{
					msg.what = 1209;
				}
			}

			owner.dialog.handler.sendMessage(msg);
		}
	}
}
