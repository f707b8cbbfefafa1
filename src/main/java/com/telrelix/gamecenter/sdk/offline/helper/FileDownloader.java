package com.telrelix.gamecenter.sdk.offline.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
		new File(this.dir).mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(new File(this.dir, this.fileName));
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		return true;
	}
}
