/*
 * Single-method callback interface whose onAction takes no arguments and returns nothing.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface ActionListener {

	public void onAction();
}
