/*
 * Main-looper handler that turns message codes into short toasts: codes 1 to 4 pick fixed texts,
 * code 6 shows the message's own object, and other codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ToastHandler extends Handler {
	ToastHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SdkAPI.showToast("分享成功");
			break;
		case 2:
			SdkAPI.showToast("分享失败");
			break;
		case 3:
			SdkAPI.showToast("网络异常");
			break;
		case 4:
			SdkAPI.showToast("Token异常，请重新登录授权");
			break;
		case 6:
			SdkAPI.showToast(msg.obj.toString());
			break;
		}
	}
}
