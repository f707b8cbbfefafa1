package com.telrelix.gamecenter.sdk.offline.helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载：HTTP GET url，存到 dir/fileName。只在工作线程调用。
 */
public class FileDownloader {

	private final String fileName;
	private final String url;
	private final String dir;

	public FileDownloader(String fileName, String url, String dir) {
		this.fileName = fileName;
		this.url = url;
		this.dir = dir;
	}

	public boolean download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + this.url);
		}
		try (InputStream in = conn.getInputStream()) {
			FileUtil.write(in, new File(this.dir, this.fileName));
		}
		return true;
	}
}
