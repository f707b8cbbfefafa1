/*
 * Fetches push notices and the notification switch, and falls back to the last cached response
 * when the request returns null. A usable response sets the need-notify preference and yields one
 * Notice per list entry that parses. It is then written back to the cache, so a later call whose
 * request returns null reads it again.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.helper.ConfigPrefs;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.PrefsStore;
import com.telrelix.gamecenter.sdk.offline.model.Notice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PushApi extends BaseRequest {
    public PushApi(Context cont){
        super(cont);
    }
    public ArrayList getPushMessages(){
        ArrayList arr = new ArrayList();
        String url = "http://users.example:8100/bigbear/pushMsg";
        List<NameValuePair> nv = buildParams(url);
        try{
            JSONObject json = HttpClient.requestJson(url,nv);
            if(json == null){
                // If nothing usable is cached, building the JSONObject throws, json stays null,
                // and an empty list is returned.
                String jsonData = PrefsStore.getNotifyMessage(context);
                try {
                    json = new JSONObject(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(json != null && json.has("data")){
                JSONObject data = json.getJSONObject("data");
                if(data.has("switch")){
                    // Only the value 1 turns notifications on; 0 or any other number turns them
                    // off.
                    boolean flag = data.getInt("switch")==1?true:false;
                    ConfigPrefs.setNeedNotify(context, flag);
                }
                if(data.has("message_list")){
                    JSONArray arr2 = data.getJSONArray("message_list");
                    if(arr2!=null){
                        int num = arr2.length();
                        for(int i=0;i<num;i++){
                            JSONObject messageJson = arr2.getJSONObject(i);
                            Notice notice = Notice.fromJson(context,messageJson);
                            // Entries that Notice.fromJson rejects are dropped without ending the
                            // loop.
                            if(notice!=null){
                                arr.add(notice);
                            }
                        }
                    }
                }
                // This is reached only when every step above succeeded, so a response that throws
                // midway is not cached, though notices gathered before the failure are still
                // returned.
                PrefsStore.setNotifyMessage(context, json.toString());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return arr;
    }
}
