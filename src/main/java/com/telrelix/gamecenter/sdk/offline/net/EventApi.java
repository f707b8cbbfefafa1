/*
 * Uploads a batch of event records in one request, tagged with the current game id and user id,
 * and reports whether the server accepted it.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventApi extends BaseRequest {
    public EventApi(Context ctx){
        super(ctx);
    }
    public boolean sendEvent(JSONArray events){
        boolean flag = false;
        try{
            // A null or empty batch sends nothing and returns false.
            if(events!=null && events.length()>0){
                List<NameValuePair> nv = defaultParams();
                int appID = HandlerDispatcher.appId;
                // uid stays 0 when no account is signed in, and the events are still sent with
                // that value.
                int uid = 0;
                if(HandlerDispatcher.currentAccount!=null){
                    uid = HandlerDispatcher.currentAccount.uid;
                }
                nv.add(new BasicNameValuePair("uid",String.valueOf(uid)));
                nv.add(new BasicNameValuePair("game_id",String.valueOf(appID)));
                nv.add(new BasicNameValuePair("data",events.toString()));
                JSONObject response = HttpClient.requestJson(ApiEndpoints.eventUrl,nv);
                // A status above zero counts as success, so 1 returns true while 0 or -1 returns
                // false; a null response or a missing status throws here, and the catch leaves the
                // result false.
                if(response.getInt("status")>0){
                    flag = true;
                    Logger.info("EventNet","success send an event -->> "+events);
                }
                else{
                    Logger.info("EventNet","failed to send an event -->> "+events);
                }
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        return flag;
    }
}
