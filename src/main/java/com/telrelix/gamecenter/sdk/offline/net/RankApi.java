/*
 * Wraps three leaderboard calls that share the parameter list from defaultParams and report
 * through a Result. The fetch adds the session token, an optional city filter, the rank type and
 * the limit. The two uploads send a score: one sends it as given, and the other encodes it with
 * ScoreEncoder and adds game fields. Each catches failures of its request and returns the Result
 * with only the fields the response supplied.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.ScoreEncoder;
import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.model.Session;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;


public class RankApi extends BaseRequest{
	
    public RankApi(Context context){
    	super(context);
    }
    
    public Result getRankData(Session session, int city,int rtype,int limit){
    	Logger.info("Unity", "start to getData at "+System.currentTimeMillis());
        Result result = new Result();
        ArrayList nameValuePairs = defaultParams();
        // The token is sent only when both the session and its token exist; otherwise the request
        // goes out without it.
        if(session!=null && session.token!=null){
        	nameValuePairs.add(new BasicNameValuePair("token", session.token));
        }
        // A city of 0 or below means no city filter, and the parameter is left out.
        if(city>0){
            nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(city)));
        }
        nameValuePairs.add(new BasicNameValuePair("rtype",String.valueOf(rtype)));
        nameValuePairs.add(new BasicNameValuePair("limit",String.valueOf(limit)));
        try {
            JSONObject json = HttpClient.requestJson(ApiEndpoints.rankDataUrl, nameValuePairs);
            if(json!=null){
                // data is read before status, so a response without status leaves message set but
                // code untouched, while a missing data key throws before either is set.
                result.message = json.getString("data");
                result.code = json.getInt("status");
            }
            else{
                // A null response yields an empty message, with code left at its initial value.
                result.message = "";
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }
    
    public Result uploadScore(Session session,String score){
    	Result result = new Result();
        List<NameValuePair> nameValuePairs = defaultParams();
        nameValuePairs.add(new BasicNameValuePair("score",score));
        // Without a session token no request is made, and the untouched Result is returned.
        if(session!=null && session.token!=null){
        	nameValuePairs.add(new BasicNameValuePair("token", session.token));
        	 try {
                 JSONObject json = HttpClient.requestJson(ApiEndpoints.uploadScoreUrl, nameValuePairs);
                 if(json!=null && json.has("status")){
                     result.code = json.getInt("status");
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }
    	return result;
    }
    
    public Result uploadRank(Session session,String gameuuid,int score,String nickname,int py,int plane,int distance){
        Result result = new Result();
        ArrayList nameValuePairs = defaultParams();
        if(session!=null && session.token!=null){
        	nameValuePairs.add(new BasicNameValuePair("token", session.token));
        }
        // The score travels only in encoded form: 1500 is first turned into the text 1500 and then
        // encoded with the fixed key.
        String hash = ScoreEncoder.encode(String.valueOf(score),"SCORE_KEY_PLACEHOLDER");
        nameValuePairs.add(new BasicNameValuePair("score",hash));
        if(gameuuid!=null){
            nameValuePairs.add(new BasicNameValuePair("uuid", gameuuid));
        }
        // A negative py or plane, such as -1, leaves out the boss or plane parameter, while
        // distance is always sent under type.
        if(py>=0){
            nameValuePairs.add(new BasicNameValuePair("boss", String.valueOf(py)));
        }
        if(plane>=0){
            nameValuePairs.add(new BasicNameValuePair("plane",String.valueOf(plane)));
        }
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(distance)));
        try {
            JSONObject json = HttpClient.requestJson(ApiEndpoints.uploadRankUrl, nameValuePairs);
            if(json!=null){
                Logger.debug("debug",json.toString());
                if(json.has("status")){
                    result.code = json.getInt("status");
                }
                if(json.has("data")){
                    result.message = json.getString("data");
                }
            }
        } catch (Exception e) {
        	Logger.logException(e);
        }
        return result;
    }
    
}
