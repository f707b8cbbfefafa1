/*
 * Fetches one app's details by posting its id with the shared device parameters and builds an
 * AppInfo from the JSON reply.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppInfoRequest extends BaseRequest
{
  public AppInfoRequest(Context context)
  {
    super(context);
  }

  /**
   * Returns null if the post or the AppInfo constructor throws; the exception is only logged.
   */
  public AppInfo getAppInfo(int appId)
  {
    List params = defaultParams();
    params.add(new BasicNameValuePair("app_id", String.valueOf(appId)));

    AppInfo info = null;
    try {
      JSONObject json = HttpClient.postForm(ApiEndpoints.APP_INFO_URL, params);
      info = new AppInfo(json);
    } catch (Exception e) {
      Logger.logError(e);
    }

    return info;
  }
}
