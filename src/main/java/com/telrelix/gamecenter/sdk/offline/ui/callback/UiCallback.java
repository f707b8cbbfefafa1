/*
 * Callback interface through which a UI component reports a start, a start with a URL, a finish,
 * or an error.
 */
package com.telrelix.gamecenter.sdk.offline.ui.callback;

public interface UiCallback {
	/**
	 * 响应开始事件
	 * */
	public void onStart();
	/**
	 * 响应开始事件（带url）
	 * */
	public void onStartWithUrl(String url);
	/**
	 * 响应结束事件
	 * */
	public void onFinish();
	/**
	 * 响应错误事件
	 * */
	public void onError();
}
