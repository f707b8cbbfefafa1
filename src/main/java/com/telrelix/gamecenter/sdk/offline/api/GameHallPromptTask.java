/*
 * Runnable that shows a ConfirmCancelDialog with a fixed install prompt and confirm label. It
 * attaches GameHallInstallCallback so that confirming starts the install from assets.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmCancelDialog;

class GameHallPromptTask implements Runnable{
	public void run() {
		ConfirmCancelDialog dialog = new ConfirmCancelDialog(HandlerDispatcher.appContext, "您未安装\"中国移动和游戏大厅\"，无法领取尊享礼包，确定立即安装\"和游戏大厅\"领取尊享礼包?");
		dialog.setConfirmInfo("特权礼包");
		dialog.setCallback(new GameHallInstallCallback(this));
		dialog.show();
	}
}
