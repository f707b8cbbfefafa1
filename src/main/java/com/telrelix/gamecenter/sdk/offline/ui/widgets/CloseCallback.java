package com.telrelix.gamecenter.sdk.offline.ui.widgets;

/**
 * Told when the page in a WebContainer asks to be closed.
 */
public interface CloseCallback {
	void onClose();
}
