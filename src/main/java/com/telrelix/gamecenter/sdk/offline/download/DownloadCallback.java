/*
 * Progress events for a single url download, called on the downloading thread.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import java.io.File;

/**
 * DownloadManager.download 的进度回调
 */
public interface DownloadCallback {

	void onStart(String url);

	/**
	 * total is the reported content length, -1 when the server sends none.
	 */
	void onProgress(String url, long done, long total);

	void onFinish(String url, File file);

	void onError(String url, Exception e);
}
