/*
 * Wraps the player-data endpoints as one blocking call per method. Each starts from the base
 * parameters of defaultParams (buildParams for the summary), adds its own fields, sends them to an
 * ApiEndpoints URL through HttpClient, and hands back the response as JSON text. Errors inside the
 * try blocks are logged and turn into an empty string, which is also what a null response
 * produces, because its toString throws there. reportLocation returns nothing, and submitScore
 * returns the raw response text instead of parsed JSON. Two methods encode a score with
 * ScoreEncoder before sending it.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.ScoreEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserDataApi extends BaseRequest{
    public UserDataApi(Context context){
        super(context);
    }
    //获取玩家数据
    public String getUserData(){
        // Asks for every data type at once, while getUserDataByType narrows this with a type
        // field.
        ArrayList nv = defaultParams();
        String data = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.userDataAllUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //获取玩家数据
    public String getUserDataByType(String type){
        List<NameValuePair> nv = defaultParams();
        // type is added as given, with no check on its value.
        nv.add(new BasicNameValuePair("type",type));
        String data = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.userDataTypeUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //根据id值获取详情
    public String getUserDataItem(String token,int id){
        String data = "";
        try{
            List<NameValuePair> nv = defaultParams();
            // Unlike exchangeCdkey and most other token methods, this one leaves out the token
            // pair when token is null, so the request carries the base parameters and id alone.
            if(token!=null){
                nv.add(new BasicNameValuePair("token",token));
            }
            nv.add(new BasicNameValuePair("id",String.valueOf(id)));
            JSONObject result = HttpClient.requestJson(ApiEndpoints.userDataItemUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //根据cdkey兑换
    public String exchangeCdkey(String token,String cdkey){
        List<NameValuePair> nv = defaultParams();
        // The token is added unconditionally, even when it is null.
        nv.add(new BasicNameValuePair("token",token));
        nv.add(new BasicNameValuePair("cdkey",cdkey));
        String data = "";
        try{
            // redeemCdkey sends the same token and cdkey fields but to redeemCdkeyUrl, so the two
            // methods differ only in endpoint.
            JSONObject result = HttpClient.requestJson(ApiEndpoints.exchangeCdkeyUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //提交手机信息
    public String submitPhoneData(String token,String phone,String data){
        List<NameValuePair> nv = defaultParams();
        // The phone number and a separate data payload go out alongside the token, none of them
        // null-checked.
        nv.add(new BasicNameValuePair("token",token));
        nv.add(new BasicNameValuePair("phone",phone));
        nv.add(new BasicNameValuePair("data", data));
        String resData = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.submitPhoneDataUrl, nv);
            resData = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return resData;
    }
    //上报用户地理位置
    public void reportLocation(String token,double x,double y,String address){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token",token));
        // Coordinates go out as Java's double text, so 121.5 stays 121.5, but a very small value
        // such as 0.00001 appears in exponent form as 1.0E-5.
        nv.add(new BasicNameValuePair("x",String.valueOf(x)));
        nv.add(new BasicNameValuePair("y",String.valueOf(y)));
        if(address!=null) {
            nv.add(new BasicNameValuePair("address", address));
        }
        try{
            // The response text is read but discarded, so the caller learns of neither success nor
            // failure, and failures reach only the log.
            HttpClient.requestString(ApiEndpoints.reportLocationUrl, nv);
        }
        catch(Exception e){
            Logger.logException(e);
        }
    }
    //根据token获取用户信息
    public String getTokenInfo(String token){
        List<NameValuePair> nv = defaultParams();
        // The token is added without a null check, unlike getTokenData and getTokenStatus.
        nv.add(new BasicNameValuePair("token",token));
        String data = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.tokenInfoUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //根据cdkey兑换
    public String redeemCdkey(String token,String cdkey){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token",token));
        nv.add(new BasicNameValuePair("cdkey",cdkey));
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.redeemCdkeyUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getTokenStatus(String token){
        String data = "";
        try {
            ArrayList nv = defaultParams();
            // Only a non-null token is sent, so a null one queries with the base parameters alone.
            if(token!=null){
                nv.add(new BasicNameValuePair("token", token));
            }
            JSONObject result = HttpClient.requestJson(ApiEndpoints.tokenStatusUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //连网提交积分
    public String submitScore(String token,String score){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token",token));
        nv.add(new BasicNameValuePair("score",score));
        String data = "";
        try{
            // Whatever requestString returns is handed back as is, without JSON parsing, and the
            // score goes out unencoded, unlike in addRankScore.
            data = HttpClient.requestString(ApiEndpoints.submitScoreUrl, nv);
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //连网提交积分(加密)
    public String addRankScore(String token,String score){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token", token));
        // The score is logged both before and after encoding, so the plain value appears in the
        // log output.
        Logger.info("addRankscore",score);
        // String.valueOf returns a String score unchanged, except that a null score becomes the
        // text null before encoding; this line sits outside the try, so an exception from encoding
        // reaches the caller.
        String hashStr = ScoreEncoder.encode(String.valueOf(score), "SCORE_KEY_PLACEHOLDER");
        Logger.info("addRankscore2", hashStr);
        nv.add(new BasicNameValuePair("score", hashStr));
        // isScore is fixed at 2 here and in submitHashedScore, which sends the encoded value under
        // data instead of score.
        nv.add(new BasicNameValuePair("isScore", "2"));
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.addRankScoreUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getTodayData(){
        ArrayList nv = defaultParams();
        String data = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.todayDataUrl, nv);
            data =result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }

    //根据token获取基本信息
    public String getTokenData(String token){
        String data = "";
        try{
            List<NameValuePair> nv = defaultParams();
            // As in getTokenStatus, a null token is left out instead of being sent.
            if(token!=null){
                nv.add(new BasicNameValuePair("token",token));
            }
            JSONObject result = HttpClient.requestJson(ApiEndpoints.tokenDataUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getTypedData(String token,String type){
        List<NameValuePair> nv = defaultParams();
        // Both token and type are sent as given, with no null check.
        nv.add(new BasicNameValuePair("token", token));
        nv.add(new BasicNameValuePair("type", type));
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.typedDataUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getDefaultData(){
        ArrayList nv = defaultParams();
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.defaultDataUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String setNickname(String token,String nickname){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token", token));
        // The nickname is sent as given, with no local length or character check.
        nv.add(new BasicNameValuePair("nickname", nickname));
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.setNicknameUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getDataList(){
        ArrayList nv = defaultParams();
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.dataListUrl, nv);
            data =  result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    //绑定手机
    public String bindPhone(String token,String mobile){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token", token));
        // The mobile argument goes out under the field name phone, the same name submitPhoneData
        // uses.
        nv.add(new BasicNameValuePair("phone", mobile));
        String data = "";
        try {
            JSONObject result = HttpClient.requestJson(ApiEndpoints.bindPhoneUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return data;
    }
    public String getBaseInfo(){
        ArrayList nv = defaultParams();
        String data = "";
        try{
            JSONObject result = HttpClient.requestJson(ApiEndpoints.baseInfoUrl, nv);
            data = result.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return  data;
    }
    //提交分数信息
    public String submitDataScore(String token,String data){
        List<NameValuePair> nv = defaultParams();
        nv.add(new BasicNameValuePair("token", token));
        // The data argument is sent unencoded under the field name score.
        nv.add(new BasicNameValuePair("score", data));
        String result = "";
        try {
            JSONObject json = HttpClient.requestJson(ApiEndpoints.submitDataScoreUrl, nv);
            result = json.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return result;
    }
    public String getSummary(){
        // Parameters come from buildParams for this endpoint rather than from defaultParams, as in
        // ConfigApi and PushApi.
        List<NameValuePair> nv = buildParams(ApiEndpoints.summaryUrl);
        String result = "";
        try{
            JSONObject json = HttpClient.requestJson(ApiEndpoints.summaryUrl, nv);
            result = json.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return result;
    }
    //加密分数提交
    public String submitHashedScore(String token,String score){
        String result = "";
        try {
            List<NameValuePair> nv = defaultParams();
            nv.add(new BasicNameValuePair("token", token));
            // Encoding sits inside the try here, so unlike in addRankScore, a failure while
            // encoding is logged and yields an empty string.
            String hashStr = ScoreEncoder.encode(String.valueOf(score), "SCORE_KEY_PLACEHOLDER");
            // The encoded score travels under data, not under score.
            nv.add(new BasicNameValuePair("data", hashStr));
            nv.add(new BasicNameValuePair("isScore","2"));
            JSONObject json = HttpClient.requestJson(ApiEndpoints.submitHashedScoreUrl, nv);
            result = json.toString();
        }
        catch(Exception e){
            Logger.logException(e);
        }
        return result;
    }
}
