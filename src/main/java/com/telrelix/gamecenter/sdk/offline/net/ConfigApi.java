package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.config.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.LogConfig;

import org.json.JSONObject;

public class ConfigApi extends BaseRequest {
    public ConfigApi(Context ctx){
        super(ctx);
    }
    public LogConfig loadLogConfig(){
        try{
            JSONObject json = HttpClient.requestJson(ApiEndpoints.configUrl,
                    buildParams(ApiEndpoints.configUrl));
            if(json!= null){
                LogConfig logconfig = LogConfig.fromJson(json);
                if(logconfig!=null){
                    return logconfig;
                }
            }
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return null;
    }
    public void loadMessageConfig(){
        try {
            JSONObject json = HttpClient.requestJson(ApiEndpoints.messageConfigUrl, this
                    .buildParams(ApiEndpoints.messageConfigUrl));
            if(json != null && json.has("message_url")) {
                ImageLoader.messageUrl = json.getString("message_url");
                ImageLoader.persist(context, "message_url");
                if(json.has("version")) {
                    ImageLoader.version = json.getInt("version");
                    ImageLoader.save(context, "version", ImageLoader.version);
                }

                if(ImageLoader.messageUrl != null) {
                    com.telrelix.gamecenter.sdk.offline.helper.ImageLoader imgloader = new com.telrelix.gamecenter.sdk.offline.helper.ImageLoader(this.context);
                    imgloader.loadImage(ImageLoader.messageUrl + "recommend_" + ImageLoader.version + ".png");
                    imgloader.loadImage(ImageLoader.messageUrl + "notice_" + ImageLoader.version + ".png");
                    imgloader.loadImage(ImageLoader.messageUrl + "invite_game_" + ImageLoader.version + ".png");
                    imgloader.loadImage(ImageLoader.messageUrl + "guide_" + ImageLoader.version + ".png");
                }

                ImageLoader.save(this.context, "message_url", ImageLoader.messageUrl);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
