package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApi extends BaseRequest {
    public MessageApi(Context cont){
        super(cont);
    }
    public ArrayList getMessageList(String replyCookie){
        ArrayList messageList = new ArrayList();
        try{
            List<NameValuePair> nv = defaultParams();
            if(replyCookie!=null){
                nv.add(new BasicNameValuePair("token",replyCookie));
            }
            JSONObject json = HttpClient.requestJson(ApiEndpoints.messageListUrl,nv);
            if(json!=null){
                ProtocolMessage.sendSizedUpdate(-1,4);
                JSONArray jsonArray = json.getJSONArray("msg");
                if(jsonArray!=null && json.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jo = jsonArray.getJSONObject(i);
                        if(jo!=null){
                            ChatMessage chat = new ChatMessage();
                            try{
                                chat.timestamp = jo.getLong("id");
                                if(jo.has("send_time")){
                                    Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jo.getString("send_time"));
                                    chat.date = d;
                                }
                                else {
                                    chat.date = new Date();
                                }
                                JSONObject jdata = jo.getJSONObject("data");
                                chat.parseJson(context,jdata);
                                messageList.add(chat);
                            }
                            catch(Exception e){
                                ProtocolMessage.sendSizedUpdate(-1,6);
                                Logger.logException(e);
                            }
                        }
                    }
                }
                else{
                    ProtocolMessage.sendSizedUpdate(-1,5);
                }
            }
            else{
                ProtocolMessage.sendSizedUpdate(-1,5);
            }
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return messageList;
    }
}
