/*
 * Fetches the ad list by posting the shared device parameters and converts each object in the
 * reply's data array into an AdInfo.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.model.AdInfo;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListRequest extends BaseRequest
{
  public ListRequest(Context context)
  {
    super(context);
  }

  /**
   * Always returns the same list object, never null: it is empty on failure, or partly filled if
   * an element throws midway. Null elements and entries for which AdInfo.fromJson returns null are
   * skipped.
   */
  public ArrayList getAdList() {
    ArrayList rlist = new ArrayList();
    try {
      ArrayList params = defaultParams();
      JSONObject json = HttpClient.postForm(ApiEndpoints.AD_LIST_URL, params);

      if ((json != null) && (json.has("data"))) {
        JSONArray jdata = json.getJSONArray("data");
        if (jdata != null) {
          int size = jdata.length();
          for (int i = 0; i < size; i++) {
            JSONObject jsonApp = jdata.getJSONObject(i);
            if (jsonApp != null) {
              AdInfo info = AdInfo.fromJson(jsonApp);
              if (info != null)
                rlist.add(info);
            }
          }
        }
        return rlist;
      }
    }
    catch (Exception e) {
      Logger.logError(e.toString());
    }

    return rlist;
  }
}
