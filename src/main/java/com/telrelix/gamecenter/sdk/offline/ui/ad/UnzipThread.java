package com.telrelix.gamecenter.sdk.offline.ui.ad;

import com.telrelix.gamecenter.sdk.offline.helper.FileDownloader;
import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.PackageFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads the zip from zipUrl into the storage directory and installs it only if its MD5
 * matches. Any exception is printed and the install is skipped.
 */
class UnzipThread extends Thread {

	final DownloadHandler handler;

	UnzipThread(DownloadHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String fileName = FileUtil.getFileName(handler.dialog.zipUrl);
			String storeDir = PackageFiles.getStorageDir(handler.dialog.context);
			new FileDownloader(fileName, handler.dialog.zipUrl, storeDir).download();
			if (md5Matches(new File(storeDir, fileName), handler.dialog.md5)) {
				handler.dialog.saveConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a null expected value or a missing file. The lowercase hex digest is
	 * compared case-insensitively after trimming, so 16 digest bytes give 32 characters.
	 */
	private static boolean md5Matches(File file, String expected) throws IOException, NoSuchAlgorithmException {
		if (expected == null || !file.isFile()) {
			return false;
		}
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking after the shift drops the sign extension, so byte 0xAB yields "a" then "b".
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString().equalsIgnoreCase(expected.trim());
	}

}
