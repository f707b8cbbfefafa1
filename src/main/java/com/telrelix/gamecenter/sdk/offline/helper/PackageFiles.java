/*
 * Finds the SDK's storage directory and unpacks downloaded archives into it. getStorageDir uses
 * external storage when it is mounted and otherwise the app's data directory. moveToInstall unzips
 * the archive named by pkgPath there and then deletes it through deleteCache.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.AppConfig;

import java.io.File;

public class PackageFiles
{
  private static void deleteCache(Context context, String pkgPath)
  {
    String dir = getStorageDir(context);
    FileUtil.makeDirs(dir);
    String file = dir + FileUtil.getFileName(pkgPath);
    File f = new File(file);
    if (f.exists())
    {
      f.delete();
    }
  }
  
  public static String getStorageDir(Context context)
  {
    String dirName = AppConfig.STORAGE_DIR_NAME;
    String storageDir;
    if (PackageUtils.isSdcardMounted(context)) {
      storageDir = Environment.getExternalStorageDirectory().getPath() + "/" + dirName;
    } else {
      storageDir = "/data/data/" + context.getPackageName() + "/" + dirName;
    }
    return storageDir;
  }
  
  /**
   * Returns false and unpacks nothing when the archive is not already in the storage directory;
   * the directory is created first in either case.
   */
  public static boolean moveToInstall(Context context, String pkgPath)
  {
    String dir = getStorageDir(context);
    FileUtil.makeDirs(dir);
    String file = dir + FileUtil.getFileName(pkgPath);
    if (new File(file).exists())
    {
      FileUtil.unzip(file, dir);
      deleteCache(context, pkgPath);
      return true;
    }
    return false;
  }
}
