/*
 * Sends account operations to the server as form or multipart posts and turns the JSON replies
 * into Result and Holder objects. These cover login, registration, profile and password edits,
 * token refresh, uploads, coin reads and name or email checks. Every request starts from the
 * device and app parameters BaseRequest builds, adds its own fields, and reads the reply's status
 * through parseStatus; most callers treat a status above zero as success. Login, quick
 * registration, registration and user info go through requestAccount, which parses the user record
 * with parseUser and maps network exceptions to negative codes with localized messages. Those
 * messages are loaded once in the constructor, and the last mapped failure stays in errorResult
 * across calls on the same instance.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;
import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.model.Session;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.helper.HttpClient;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.io.EOFException;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRequest extends BaseRequest
{
  /**
   * Holds the last network failure mapped by requestAccount or quickRegister; it is shared across
   * calls on this instance, so a later call that gets no reply can hand back an earlier failure.
   */
  private Holder errorResult = null;
  private String connectFailMsg = null;
  private String connectCloseMsg = null;
  private String connectLoseMsg = null;
  private String netErrorMsg = null;
  private String timeoutMsg = null;

  public AccountRequest(Context context) {
    super(context);
    // Fills the localized texts that the exception mapping in requestAccount and quickRegister
    // attaches to its negative codes.
    loadErrorMessages();
  }

  /**
   * The status always goes into holder.result. Only a status above zero also gets the user parsed
   * into holder.data, read from the top level or, when tag is non-empty, from the object under
   * that key; getUserInfo passes "user". A null reply or a thrown exception skips the return
   * inside the try and ends at the errorResult return.
   */
  private Holder requestAccount(String url, List params, String tag) {
    Holder holder = null;
    JSONObject result = null;
    try {
      result = HttpClient.postForm(url, params);
      if (result != null) {
        Logger.log("debug", "login - result status " + result.optInt("status"));
        holder = new Holder();
        holder.result = parseStatus(result);
        // holder.result is null when parseStatus could not read the reply; such replies and
        // non-positive codes return without a parsed user.
        if ((holder.result != null) && (holder.result.code > 0)) {
          JSONObject json = result;
          // the user object may be nested under the given key
          if ((tag != null) && (!tag.equals(""))) {
            // getJSONObject throws when the key is absent, which sends control to the exception
            // mapping below.
            json = result.getJSONObject(tag);
          }
          holder.data = parseUser(json);
        }
        return holder;
      }

    }
    catch (Exception e)
    {
      Logger.logError(e);
      // A fresh Holder replaces any earlier failure; exceptions outside the five listed types keep
      // whatever code and message the new Holder starts with.
      this.errorResult = new Holder();
      // ConnectException is a subclass of SocketException, so it has to be tested first or it
      // would be reported as -10002.
      if ((e instanceof ConnectException)) {
        this.errorResult.result.code = -10001;
        this.errorResult.result.message = this.connectCloseMsg;
      } else if ((e instanceof SocketException)) {
        this.errorResult.result.code = -10002;
        this.errorResult.result.message = this.connectFailMsg;
      } else if ((e instanceof EOFException)) {
        this.errorResult.result.code = -10003;
        this.errorResult.result.message = this.connectLoseMsg;
      } else if ((e instanceof UnknownHostException)) {
        this.errorResult.result.code = -10004;
        this.errorResult.result.message = this.netErrorMsg;
      } else if ((e instanceof SocketTimeoutException)) {
        this.errorResult.result.code = -10005;
        this.errorResult.result.message = this.timeoutMsg;
      }
    }

    // Reached after an exception or when postForm returned null; in the null case nothing is
    // reset, so the value is whatever an earlier failure left here, or null if none has happened.
    return this.errorResult;
  }

  /**
   * Copies each known key into a new Friend only when present, so absent keys keep Friend's
   * defaults. Failures inside the ziliao and appList sections are caught locally and the rest of
   * the parse continues. Any other read error, such as a non-numeric id, makes the whole method
   * return null.
   */
  private Friend parseUser(JSONObject json) {
    try {
      Friend user = new Friend();
      // id wins over uid when both keys exist.
      if (json.has("id"))
        user.uid = json.getInt("id");
      else if (json.has("uid")) {
        user.uid = json.getInt("uid");
      }

      if (json.has("username"))
        user.account = json.getString("username");
      if (json.has("nickname"))
        user.nickname = json.getString("nickname");
      if (json.has("user_type"))
        user.userType = json.getInt("user_type");
      if (json.has("avatar"))
        user.avatar = json.getString("avatar");
      if (json.has("coin"))
        user.coin = json.getLong("coin");
      if (json.has("system_avatar"))
        user.sysAvatar = json.getInt("system_avatar");
      if (json.has("gender"))
        user.gender = json.getInt("gender");
      if (json.has("type"))
        user.type = json.getInt("type");
      if (json.has("password"))
        user.password = json.getString("password");
      if (json.has("email"))
        user.email = json.getString("email");
      if (json.has("ziliao")) {
        user.items = new ArrayList();
        try {
          JSONArray arr = json.getJSONArray("ziliao");
          if ((arr != null) && (arr.length() > 0))
            for (int i = 0; i < arr.length(); i++) {
              String s = arr.getString(i);
              // Any entry equal to "username" sets modified, and every entry, that one included,
              // is kept in items; a bad element stops the loop with the items read so far.
              if (s.equals("username")) {
                user.modified = true;
              }

              user.items.add(s);
            }
        }
        catch (Exception e)
        {
          Logger.logError(e);
        }
      }
      // A session is created only when a token is present; expired_time without a token is
      // ignored.
      if (json.has("token")) {
        user.session = new Session();
        user.session.token = json.getString("token");

        if (json.has("expired_time")) {
          user.session.expireTime = json.getLong("expired_time");
        }
      }
      if (json.has("online")) {
        // Any non-zero number counts as true, e.g. 2 gives online true.
        user.online = (json.getInt("online") != 0);
      }
      if (json.has("gamebox")) {
        user.gamebox = (json.getInt("gamebox") != 0);
      }
      if (json.has("appname")) {
        user.appName = json.getString("appname");
      }
      if (json.has("appList")) {
        user.appList = new SparseArray();
        try {
          JSONObject appListObj = json.getJSONObject("appList");
          Iterator it = appListObj.keys();
          while (it.hasNext()) {
            String key = (String)it.next();
            Object value = appListObj.get(key);
            // Keys must be decimal integers, e.g. {"7":"x"} stores "x" at 7; a non-numeric key
            // throws NumberFormatException and leaves only the entries put before it.
            user.appList.put(Integer.parseInt(key), value.toString());
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }

      if (json.has("score")) {
        user.score = json.getInt("score");
      }

      if (json.has("autograph")) {
        user.autograph = json.getString("autograph");
      }

      if (json.has("city")) {
        user.city = json.getInt("city");
      }

      return user;
    }
    catch (Exception e) {
      Logger.logError(e);
    }return null;
  }

  /**
   * Each message is read once here and reused for every failure this instance maps.
   */
  private void loadErrorMessages()
  {
    this.connectCloseMsg = LocalizeHelper.getLocalizedString(this.context, "connect_close");
    this.connectLoseMsg = LocalizeHelper.getLocalizedString(this.context, "connect_lose");
    this.connectFailMsg = LocalizeHelper.getLocalizedString(this.context, "connect_fail");
    this.netErrorMsg = LocalizeHelper.getLocalizedString(this.context, "lab_net_error");
    this.timeoutMsg = LocalizeHelper.getLocalizedString(this.context, "request_time_out");
  }

  /**
   * Sends only the default device parameters and lets requestAccount parse any user the server
   * returns. The catch here covers failures before the post, such as inside buildParams, and maps
   * them with the same codes requestAccount uses; holder and errorResult then point to the same
   * object.
   */
  public Holder quickRegister()
  {
    Holder holder = null;
    try {
      // The URL only labels the logged parameters; it does not change them.
      List params = buildParams(ApiEndpoints.QUICK_REG_URL);
      String url = ApiEndpoints.QUICK_REG_URL;
      holder = requestAccount(url, params, null);
    } catch (Exception e) {
      Logger.logError(e);
      holder = this.errorResult = new Holder();
      if ((e instanceof ConnectException)) {
        this.errorResult.result.code = -10001;
        this.errorResult.result.message = this.connectCloseMsg;
      } else if ((e instanceof SocketException)) {
        this.errorResult.result.code = -10002;
        this.errorResult.result.message = this.connectFailMsg;
      } else if ((e instanceof EOFException)) {
        this.errorResult.result.code = -10003;
        this.errorResult.result.message = this.connectLoseMsg;
      } else if ((e instanceof UnknownHostException)) {
        this.errorResult.result.code = -10004;
        this.errorResult.result.message = this.netErrorMsg;
      } else if ((e instanceof SocketTimeoutException)) {
        this.errorResult.result.code = -10005;
        this.errorResult.result.message = this.timeoutMsg;
      }
    }

    return holder;
  }

  /**
   * Posts the file as multipart with the token; the server's avatar value, when present, goes into
   * holder.data. Any exception, including a null session or a null reply, returns null instead of
   * a Holder.
   */
  public Holder uploadAvatar(File file, Session session)
  {
    Holder holder = null;
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));
      JSONObject result = HttpClient.postMultipart(ApiEndpoints.AVATAR_URL, file, params);

      holder = new Holder();
      holder.result = parseStatus(result);
      if (result.has("avatar")) {
        holder.data = result.getString("avatar");
      }
    }
    catch (Exception e) {
      Logger.logError(e);
      holder = null;
    }

    return holder;
  }

  /**
   * Uses the same endpoint as uploadAvatar but as a plain form carrying the avatar id instead of a
   * file. Returns null when the post throws or parseStatus cannot read the reply.
   */
  public Result updateSystemAvatar(int avatarId, Session session)
  {
    Result result = null;
    try
    {
      List params = defaultParams();
      params.add(new BasicNameValuePair("system_avatar", String.valueOf(avatarId)));

      params.add(new BasicNameValuePair("token", session.token));

      JSONObject json = HttpClient.postForm(ApiEndpoints.AVATAR_URL, params);

      result = parseStatus(json);
    } catch (Exception e) {
      Logger.logError(e);
    }

    return result;
  }

  /**
   * Sends only the city field on the profile endpoint; null on any failure.
   */
  public Result updateCity(Session session, int city) {
    Result result = null;
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));

      params.add(new BasicNameValuePair("city", String.valueOf(city)));

      JSONObject json = HttpClient.postForm(ApiEndpoints.UPDATE_PROFILE_URL, params);

      result = parseStatus(json);
    } catch (Exception e) {
      Logger.logError(e);
    }
    return result;
  }

  /**
   * Fields left at their sentinel are not sent: gender -1, a null nickname or email, and any
   * negative avatarId. For example updateProfile(null, 1, -1, null, s) adds only token and gender
   * to the defaults.
   */
  public Result updateProfile(String nickname, int gender, int avatarId, String email, Session session)
  {
    Result result = null;
    try
    {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));

      if (gender != -1) {
        params.add(new BasicNameValuePair("gender", String.valueOf(gender)));

      }

      if (email != null) {
        params.add(new BasicNameValuePair("email", email));

      }

      if (nickname != null) {
        params.add(new BasicNameValuePair("nickname", nickname));

      }

      if (avatarId >= 0) {
        params.add(new BasicNameValuePair("system_avatar", String.valueOf(avatarId)));

      }

      JSONObject json = HttpClient.postForm(ApiEndpoints.UPDATE_PROFILE_URL, params);

      result = parseStatus(json);
    } catch (Exception e) {
      Logger.logError(e);
    }

    return result;
  }

  /**
   * Returns the parsed status, or null when the reply is null or anything throws. The old password
   * is passed through PackageUtils.md5Hex before sending; the new username goes as given.
   */
  public Result changeUsername(String newUsername, String oldPassword, Session session)
  {
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("new_user", newUsername));

      params.add(new BasicNameValuePair("old_pass", PackageUtils.md5Hex(oldPassword)));

      params.add(new BasicNameValuePair("token", session.token));

      JSONObject json = HttpClient.postForm(ApiEndpoints.CHANGE_USERNAME_URL, params);

      if (json != null) {
        return parseStatus(json);
      }
    } catch (Exception e) {
      Logger.logError(e);
    }
    return null;
  }

  /**
   * Reuses requestAccount but returns only the status and drops any user it parsed. A network
   * failure mapped by requestAccount comes back as its Result, just like a server reply.
   */
  public Result register(String username, String nickname, String password, String email, int gender)
  {
    Result result = null;
    try
    {
      List params = defaultParams();
      params.add(new BasicNameValuePair("username", username));

      params.add(new BasicNameValuePair("nickname", nickname));

      params.add(new BasicNameValuePair("password", password));

      params.add(new BasicNameValuePair("email", email));

      params.add(new BasicNameValuePair("gender", String.valueOf(gender)));

      String url = ApiEndpoints.REGISTER_URL;
      Holder holder = requestAccount(url, params, null);
      if (holder != null)
        result = holder.result;
    }
    catch (Exception e) {
      Logger.logError(e);
    }

    return result;
  }

  /**
   * True only when the reply's status is exactly 1. A null session sends no token, and a null
   * reply or a missing status throws and yields false.
   */
  public boolean logout(Session session) {
    boolean result = true;
    List params = defaultParams();
    if (session != null)
      params.add(new BasicNameValuePair("token", session.token));
    try
    {
      JSONObject json = HttpClient.postForm(ApiEndpoints.LOGOUT_URL, params);

      int status = json.getInt("status");

      if (status != 1)
        result = false;
    } catch (Exception e) {
      Logger.logError(e);
      result = false;
    }
    return result;
  }

  /**
   * True only for a status above zero; any network or parse failure also yields false, so a
   * refusal and an error look the same to callers.
   */
  public boolean checkUsername(String username) {
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("username", username));

      JSONObject json = HttpClient.postForm(ApiEndpoints.CHECK_USERNAME_URL, params);

      Result result = parseStatus(json);
      if ((result != null) && (result.code > 0))
        return true;
    }
    catch (Exception e) {
      Logger.logError(e);
    }
    return false;
  }

  /**
   * Reads the user from the "user" object nested in the reply rather than from the top level.
   */
  public Holder getUserInfo(Session session) {
    Holder ret = null;
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));
      String url = ApiEndpoints.USER_INFO_URL;
      ret = requestAccount(url, params, "user");
    }
    catch (Exception e)
    {
      Logger.logError(e);
    }

    return ret;
  }

  /**
   * Like uploadAvatar but keeps only the status; returns null on any exception.
   */
  public Holder uploadFile(File file, Session session)
  {
    Holder holder = null;
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));
      JSONObject result = HttpClient.postMultipart(ApiEndpoints.UPLOAD_FILE_URL, file, params);

      holder = new Holder();
      holder.result = parseStatus(result);
    }
    catch (Exception e) {
      Logger.logError(e);
      holder = null;
    }

    return holder;
  }

  /**
   * Only the old password goes through PackageUtils.md5Hex; new_pass is sent as passed in. Returns
   * null when the reply is null or anything throws.
   */
  public Result changePassword(String newPassword, String oldPassword, Session session)
  {
    try
    {
      List params = defaultParams();
      params.add(new BasicNameValuePair("new_pass", newPassword));

      params.add(new BasicNameValuePair("old_pass", PackageUtils.md5Hex(oldPassword)));

      params.add(new BasicNameValuePair("token", session.token));

      JSONObject json = HttpClient.postForm(ApiEndpoints.CHANGE_PASSWORD_URL, params);

      if (json != null) {
        return parseStatus(json);
      }
    } catch (Exception e) {
      Logger.logError(e);
    }

    return null;
  }

  /**
   * Same rule as checkUsername: true only for a status above zero, false on any failure.
   */
  public boolean checkEmail(String email)
  {
    try
    {
      List params = defaultParams();
      params.add(new BasicNameValuePair("email", email));

      JSONObject json = HttpClient.postForm(ApiEndpoints.CHECK_EMAIL_URL, params);

      Result result = parseStatus(json);
      if ((result != null) && (result.code > 0))
        return true;
    }
    catch (Exception e) {
      Logger.logError(e);
    }

    return false;
  }

  /**
   * Returns -1 unless the reply has a status above zero and a coin field. On success the value is
   * also written into the current account from AccountAPI. A null token just omits the token
   * field.
   */
  public int fetchCoin(String token)
  {
    int ret = -1;
    List params = defaultParams();
    if (token != null)
      params.add(new BasicNameValuePair("token", token));
    try
    {
      JSONObject json = HttpClient.postForm(ApiEndpoints.COIN_URL, params);
      if ((json != null) && (json.getInt("status") > 0) && (json.has("coin"))) {
        ret = json.getInt("coin");
        // ret is assigned before this write, so if the write throws the coin is still returned.
        AccountAPI.getCurrentAccount().coin = ret;
      }
    } catch (Exception e) {
      Logger.logError(e);
    }

    return ret;
  }

  /**
   * On a status above zero the passed session itself is updated in place and returned as
   * holder.data, so anyone holding it sees the new expireTime. A reply whose status cannot be
   * parsed leaves holder.result null, which throws at the code check and returns null.
   */
  public Holder refreshToken(Session session) {
    try {
      List params = defaultParams();
      params.add(new BasicNameValuePair("token", session.token));
      JSONObject json = HttpClient.postForm(ApiEndpoints.REFRESH_TOKEN_URL, params);

      if (json != null) {
        Holder holder = new Holder();
        holder.result = parseStatus(json);
        if (holder.result.code > 0) {
          holder.data = session;
          if (json.has("expired_time")) {
            ((Session)holder.data).expireTime = json.getLong("expired_time");
          }

        }

        return holder;
      }
    } catch (Exception e) {
      Logger.logError(e);
    }return null;
  }

  /**
   * The password goes through PackageUtils.md5Hex, an existing session's token is sent along when
   * given, and channel is always 1.
   */
  public Holder login(String username, String password, Session session)
  {
    Holder result = null;
    try {
      List params = buildParams(ApiEndpoints.LOGIN_URL);
      params.add(new BasicNameValuePair("username", username));
      params.add(new BasicNameValuePair("password", PackageUtils.md5Hex(password)));

      if (session != null)
        params.add(new BasicNameValuePair("token", session.token));
      params.add(new BasicNameValuePair("channel", String.valueOf(1)));

      String url = ApiEndpoints.LOGIN_URL;
      result = requestAccount(url, params, null);
    }
    catch (Exception e)
    {
      Logger.logError(e);
    }

    return result;
  }
}
