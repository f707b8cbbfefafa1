/*
 * Reads and writes the player's stored info through two endpoints, building each request on
 * defaultParams.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserApi extends  BaseRequest{
    public UserApi(Context context){
        super(context);
    }
    public String getUserInfo(){
        List<NameValuePair> nv = defaultParams();
        String value = null;
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.getUserInfoUrl, nv);
            if(result!=null){
                result.has("status");
            }
            // This line also runs for a null response: toString throws, the catch leaves value
            // null, and callers get null instead of text.
            value = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return value;
    }
    public boolean saveUserInfo(String info){
        boolean flag = false;
        List<NameValuePair> nv = defaultParams();
        try{
            nv.add(new BasicNameValuePair("data",info));
            Friend friend = com.telrelix.gamecenter.sdk.offline.api.AccountAPI.getCurrentAccount();
            // With no signed-in account, or with a null session, the token is sent as an empty
            // string; the inner catch absorbs the missing session.
            String token = "";
            try {
                if(friend!=null) {
                    token = friend.session.token;
                }
            } catch (Exception e) {
            }
            nv.add(new BasicNameValuePair("token", token));
            JSONObject json = HttpClient.requestJson(ApiEndpoints.saveUserInfoUrl,nv);
            if(json != null){
                // Success needs a status field above zero, so a null response, a missing status or
                // any exception all return false.
                if(json.has("status") && json.getInt("status")>0){
                    flag = true;
                }
            }
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return flag;
    }
}
