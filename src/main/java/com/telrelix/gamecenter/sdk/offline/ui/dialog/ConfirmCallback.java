package com.telrelix.gamecenter.sdk.offline.ui.dialog;

/**
 * Receives the ConfirmCancelDialog outcome: one method per button click, called before the dialog is
 * dismissed.
 */
public abstract interface ConfirmCallback {
	public abstract void onConfirm();

	public abstract void onCancel();
}
