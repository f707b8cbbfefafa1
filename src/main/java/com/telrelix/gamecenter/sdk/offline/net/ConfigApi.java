/*
 * Loads two pieces of remote configuration, sending the parameters that buildParams derives from
 * each endpoint URL. The log configuration is parsed and handed back, or null comes back when the
 * response is missing or unparsable or the request throws. The message configuration puts the
 * image base URL and version into MessageImageConfig's static fields and saves them through it. It
 * then requests four images through ImageLoader, each named by a fixed prefix plus that version.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig;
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
                // fromJson may return null, and that case falls through to the shared null return
                // at the end, the same as a failed request.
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
            // Without message_url nothing is changed or saved, so the static values already held
            // stay in effect.
            if(json != null && json.has("message_url")) {
                MessageImageConfig.messageUrl = json.getString("message_url");
                MessageImageConfig.persist(context, "message_url");
                // When version is absent, the static version already held is kept and is still
                // used in the image names below.
                if(json.has("version")) {
                    MessageImageConfig.version = json.getInt("version");
                    MessageImageConfig.save(context, "version", MessageImageConfig.version);
                }

                if(MessageImageConfig.messageUrl != null) {
                    com.telrelix.gamecenter.sdk.offline.helper.ImageLoader imgloader = new com.telrelix.gamecenter.sdk.offline.helper.ImageLoader(this.context);
                    // Each name is joined straight onto the base URL, so the URL must end with its
                    // own separator; with version 3 this asks for recommend_3.png under it.
                    imgloader.loadImage(MessageImageConfig.messageUrl + "recommend_" + MessageImageConfig.version + ".png");
                    imgloader.loadImage(MessageImageConfig.messageUrl + "notice_" + MessageImageConfig.version + ".png");
                    imgloader.loadImage(MessageImageConfig.messageUrl + "invite_game_" + MessageImageConfig.version + ".png");
                    imgloader.loadImage(MessageImageConfig.messageUrl + "guide_" + MessageImageConfig.version + ".png");
                }

                MessageImageConfig.save(this.context, "message_url", MessageImageConfig.messageUrl);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
