/*
 * Stores a notify message and per-id done flags in the private SharedPreferences file "u_data2".
 * Every method accepts a null context: reads then return null or false, and writes do nothing.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
  public static final String getNotifyMessage(Context context)
  {
    if (context != null) {
      return context.getSharedPreferences("u_data2", 0).getString("notify_", null);
    }
    return null;
  }
  
  public static boolean isIdDone(Context context, int id)
  {
    if (context != null) {
      // Keys are "id_" plus the number, so id 7 is stored as "id_7"; ids that were never marked
      // read as false.
      return context.getSharedPreferences("u_data2", 0).getBoolean("id_" + id, false);
    }
    return false;
  }
  
  public static void markIdDone(Context context, int id)
  {
    if (context != null)
    {
      SharedPreferences.Editor editor = context.getSharedPreferences("u_data2", 0).edit();
      editor.putBoolean("id_" + id, true);
      // commit writes before returning, so a following isIdDone call sees true.
      editor.commit();
    }
  }
  
  public static final void setNotifyMessage(Context context, String message)
  {
    // A null message is ignored, so this method cannot clear a stored message.
    if ((context != null) && (message != null))
    {
      SharedPreferences.Editor editor = context.getSharedPreferences("u_data2", 0).edit();
      editor.putString("notify_", message);
      editor.commit();
    }
  }
}
