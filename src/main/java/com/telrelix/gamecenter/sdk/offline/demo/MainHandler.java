/*
 * Turns messages from worker threads into UI actions on the thread whose Looper it was built on,
 * which is the main thread because MainTest creates it as a field. msg.what picks the action: 1
 * opens the alert activity, 2 and 5 show msg.obj as a custom toast, 3 shows an avatar path, and 4
 * shows a fixed toast. Other codes are dropped.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.CustomToast;

class MainHandler extends Handler {
	final MainTest mainTest;

	MainHandler(MainTest mainTest) {
		super();
		this.mainTest = mainTest;
	}

	@Override
	public void handleMessage(Message msg) {
		{
			switch (msg.what) {
			case 1:
				mainTest.showAlertDialog(msg.obj.toString());
				break;

			case 2:
				CustomToast.getInstance(mainTest.context).showText(msg.obj.toString());
				break;

			case 3:
				// Senders of code 3 must put a Friend in msg.obj; codes 1, 2 and 5 need a non-null
				// obj.
				Friend friend = (Friend)msg.obj;
	            String url = AccountAPI.getAvatarPath(mainTest.context, friend.avatar, friend.sysAvatar);
	            CustomToast.getInstance(mainTest.context).showText(url);
				break;
			case 4:
				Toast.makeText(mainTest.context, "网络错误", Toast.LENGTH_SHORT).show();
				break;

			case 5:
				CustomToast.getInstance(mainTest.context)
						.showText(msg.obj.toString());
				break;
			
			}
		}
	}
}
