/*
 * Callback that LoadingDialog.cancel runs, when one is set, before the dialog cancels.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

/**
 * 取消动作接口
 *
 */
public interface CancelListener {
	
	public void onCancel();
}
