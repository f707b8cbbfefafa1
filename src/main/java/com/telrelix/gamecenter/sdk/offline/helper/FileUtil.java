package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具：文件名、目录、复制、解压（含 assets/ 下的压缩包）
 */
public class FileUtil {

	/** The last path segment of a url or path. */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static void makeDirs(String dir) {
		new File(dir).mkdirs();
	}

	public static void copyFile(File from, File to) {
		try (InputStream in = new FileInputStream(from)) {
			write(in, to);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	/** Unpacks the zip file into dir (which ends with "/"). */
	public static void unzip(String zipFile, String dir) {
		try (InputStream in = new FileInputStream(zipFile)) {
			unzip(in, dir);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	/** Unpacks the bundled zip assets/&lt;name&gt; into dir. */
	public static void unzipAsset(Context context, String name, String dir) {
		try (InputStream in = FileUtil.class.getClassLoader().getResourceAsStream("assets/" + name)) {
			unzip(in, dir);
		} catch (IOException | NullPointerException e) {
			Logger.logException(e);
		}
	}

	private static void unzip(InputStream in, String dir) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null) {
			File file = new File(dir, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
			} else {
				write(zip, file);
			}
		}
	}

	static void write(InputStream in, File to) throws IOException {
		to.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	}
}
