/*
 * Blocking HTTP GET that writes url to dir/FileUtil.getFileName(url) and reports onStart,
 * progress, onFinish or onError to a DownloadCallback. The singleton records urls in progress so
 * callers can check isDownloading. Every failure, including a non-200 status, reaches onError
 * instead of being thrown.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载 url 到 dir/FileUtil.getFileName(url)，进度交给 DownloadCallback；在调用线程上阻塞执行。
 */
public class DownloadManager {

	private static DownloadManager instance;
	/**
	 * Synchronized set, because downloads on several threads add and remove urls while others
	 * check them.
	 */
	private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			// The context argument is not kept, so any context yields the same instance.
			instance = new DownloadManager();
		}
		return instance;
	}

	public boolean isDownloading(String url) {
		return this.downloading.contains(url);
	}

	public void download(String url, String dir, DownloadCallback callback) {
		// Added before onStart and removed in finally, so isDownloading is true during every
		// callback, even onError.
		this.downloading.add(url);
		try {
			callback.onStart(url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200, such as a redirect or 404, becomes an IOException and
			// goes to onError.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			// -1 when the length is unknown; it is passed to onProgress unchanged.
			long total = conn.getContentLength();
			// mkdirs also creates missing parents; its result is not checked, and a failure shows
			// up when the file is opened.
			new File(dir).mkdirs();
			File file = new File(dir, FileUtil.getFileName(url));
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			// read returns -1 at end of stream; every chunk updates done, so 20000 bytes give
			// progress 8192, 16384, 20000.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				callback.onProgress(url, done, total);
			}
			// Streams close only on the success path; after an exception they are left for the
			// garbage collector.
			out.close();
			in.close();
			callback.onFinish(url, file);
		} catch (Exception e) {
			callback.onError(url, e);
		} finally {
			// Runs on success and on failure, so the url can be downloaded again.
			this.downloading.remove(url);
		}
	}
}
