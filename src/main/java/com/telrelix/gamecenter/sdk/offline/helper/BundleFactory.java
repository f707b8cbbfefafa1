/*
 * Packs a token, uid and fid, together with message type 102, into a JSON string and stores it
 * under the "protocol" key of a new Bundle.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleFactory
{
  public static Bundle buildProtocolBundle(String token, int uid, int fid)
  {
    Bundle bundle = new Bundle();
    JSONObject json = new JSONObject();
    try
    {
      json.put("type", 102);
      json.put("token", token);
      json.put("uid", uid);
      json.put("fid", fid);
    }
    catch (JSONException e) {}
    bundle.putString("protocol", json.toString());
    return bundle;
  }
}
