/*
 * Worker thread that downloads the web ad zip named by the dialog's zipUrl into the package
 * storage directory. Only when the file's MD5 matches the expected value does it have the dialog
 * install the package and save the config. Any exception is printed and leaves the stored config
 * unchanged.
 */
package com.telrelix.gamecenter.sdk.offline.ui.ad;

import com.telrelix.gamecenter.sdk.offline.helper.FileDownloader;
import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.Md5Util;
import com.telrelix.gamecenter.sdk.offline.helper.PackageFiles;

import java.io.File;
import java.io.IOException;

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
			// When there is no match, saveConfig is skipped. The stored page then still differs
			// from the config, so a later ConfigFetchThread run tries the download again.
			if (md5Matches(new File(storeDir, fileName), handler.dialog.md5)) {
				handler.dialog.saveConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a null expected value or a missing file. The hex digest is compared
	 * case-insensitively after trimming.
	 */
	private static boolean md5Matches(File file, String expected) throws IOException {
		if (expected == null || !file.isFile()) {
			return false;
		}
		return Md5Util.md5File(file).equalsIgnoreCase(expected.trim());
	}

}
