/*
 * Callback interface whose success and error methods each take any number of strings.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface MessageListener {

	public void onSuccess(String... results);

	public void onError(String... reasons);
}
