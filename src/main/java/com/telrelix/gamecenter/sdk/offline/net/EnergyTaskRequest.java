/*
 * Sends token-bearing requests to two endpoints and maps the JSON replies onto model objects. Each
 * method starts from the base class's default parameters, adds the token only when it is non-null,
 * and logs and absorbs any exception. fetchUserInfo yields an AppPayload or null, while
 * queryAppStatus always returns a Result.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.AppPayload;
import com.telrelix.gamecenter.sdk.offline.model.Result;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EnergyTaskRequest
  extends BaseRequest
{
  public EnergyTaskRequest(Context context)
  {
    super(context);
  }
  
  public AppPayload fetchUserInfo(String token)
  {
    AppPayload emptyResult = null;
    ArrayList params = defaultParams();
    if (token != null) {
      params.add(new BasicNameValuePair("token", token));
    }
    AppPayload payload;
    try
    {
      JSONObject response = HttpClient.requestJson(ApiEndpoints.USER_INFO_URL, params);
      // Only a positive status counts as success; zero, a negative value, a missing field or a
      // null reply all give null.
      if ((response != null) && (response.has("status")) && (response.getInt("status") > 0)) {
        payload = new AppPayload(response);
      } else {
        payload = null;
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
      payload = null;
    }
    // A payload without app info counts as no result
    return (payload == null) || (payload.appInfo != null) ? payload : emptyResult;
  }
  
  public Result queryAppStatus(String token, int appId)
  {
    String message = null;
    Result result = new Result();
    ArrayList params = defaultParams();
    if (token != null) {
      params.add(new BasicNameValuePair("token", token));
    }
    params.add(new BasicNameValuePair("re_appid", String.valueOf(appId)));
    try
    {
      JSONObject response = HttpClient.requestJson(ApiEndpoints.APP_STATUS_URL, params);
      if ((response != null) && (response.has("status")))
      {
        // Any status is copied, even zero or negative, and the message holds the whole reply as
        // JSON text.
        result.code = response.getInt("status");
        message = response.toString();
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
    }
    // After a null reply, a missing status or an exception, the message is null and the code keeps
    // a new Result's default.
    result.message = message;
    return result;
  }
}
