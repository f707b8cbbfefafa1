/*
 * Callback interface with two no-argument notifications, onStart and onFinish.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface LifecycleListener {

	public void onStart();

	public void onFinish();
}
