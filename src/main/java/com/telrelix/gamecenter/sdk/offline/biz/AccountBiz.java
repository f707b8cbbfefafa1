package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.ApiEndpoints;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.helper.DataStore;
import com.telrelix.gamecenter.sdk.offline.helper.FileDownloader;
import com.telrelix.gamecenter.sdk.offline.helper.FileUtil;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.PackageUtils;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.model.Holder;
import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.model.Session;
import com.telrelix.gamecenter.sdk.offline.net.AccountRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBiz
{
  private Context context;
  private AccountRequest accountStore;

  public AccountBiz(Context paramContext)
  {
    this.context = paramContext;
    this.accountStore = new AccountRequest(paramContext);
  }

  public Holder autoLogin()
  {
    Holder localHolder;
    try
    {
      localHolder = this.accountStore.getSignature();
      if (localHolder == null)
        localHolder = new Holder();
      if (localHolder.data != null)
        localHolder = loginAccount(((Friend)localHolder.data).account, ((Friend)localHolder.data).password, true, true);
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
      localHolder = new Holder();
    }
    return localHolder;
  }

  private int countFilesEndingWith(File paramFile, String paramString)
  {
    int i = 0;
    if ((paramFile != null) && (paramFile.exists()))
    {
      String[] arrayOfString = paramFile.list();
      if (arrayOfString != null)
      {
        for (int j = 0; j < arrayOfString.length; j++)
        {
          if (arrayOfString[j].endsWith(paramString))
            i++;
        }
      }
    }
    return i;
  }

  private Bitmap loadRemoteAvatar(String paramString)
  {
    Bitmap localBitmap;
    try
    {
      String str1 = AppConfig.AVATAR_CACHE_DIR;
      String str2;
      if (PackageUtils.isSdcardMounted(this.context))
        str2 = Environment.getExternalStorageDirectory().getPath() + "/" + str1;
      else
        str2 = "/data/data/" + this.context.getPackageName() + "/" + str1;
      FileUtil.makeDirs(str2);
      String str3 = FileUtil.getFileName(paramString);
      String str4 = str2 + str3;
      if (new File(str4).exists())
      {
        localBitmap = BitmapFactory.decodeFile(str4);
      }
      else
      {
        new FileDownloader(str3, paramString, str2).download();
        localBitmap = BitmapFactory.decodeFile(str4);
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
      localBitmap = null;
    }
    return localBitmap;
  }

  private Bitmap loadDefaultAvatar(int paramInt)
  {
    Bitmap localBitmap;
    try
    {
      String str1 = AppConfig.DEFAULT_AVATAR_DIR;
      String str2;
      if (PackageUtils.isSdcardMounted(this.context))
        str2 = Environment.getExternalStorageDirectory().getPath() + "/" + str1;
      else
        str2 = "/data/data/" + this.context.getPackageName() + "/" + str1;
      FileUtil.makeDirs(str2);
      String str3 = paramInt + ".png";
      String str4 = str2 + str3;
      if (new File(str4).exists())
      {
        localBitmap = BitmapFactory.decodeFile(str4);
      }
      else
      {
        String str5 = ApiEndpoints.DEFAULT_AVATAR_URL + paramInt + ".png";
        new FileDownloader(str3, str5, str2).download();
        localBitmap = BitmapFactory.decodeFile(str4);
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
      localBitmap = null;
    }
    return localBitmap;
  }

  private int countAvatarFiles(String paramString1, String paramString2)
  {
    return countFilesEndingWith(new File(paramString1), paramString2);
  }

  // Fixed number of bundled default avatars; the config path is not read.
  private int defaultAvatarCount(String paramString)
  {
    return 13;
  }

  public void updateNickname(String paramString1, String paramString2, String paramString3)
  {
    Friend localFriend = findAccount(paramString2);
    if ((localFriend.password == null) || (localFriend.password.equals(paramString3)))
    {
      localFriend.nickname = paramString1;
      replaceAccount(paramString2, localFriend);
      HandlerDispatcher.currentSession.nickname = paramString1;
    }
  }

  public boolean refreshToken(String paramString)
  {
    Session localSession = getToken(paramString);
    Holder localHolder = this.accountStore.refreshToken(localSession);
    if ((localHolder != null) && (localHolder.data != null))
    {
      saveToken(paramString, (Session)localHolder.data);
      return true;
    }
    return false;
  }

  public boolean isTokenValid(String paramString)
  {
    Session localSession = getToken(paramString);
    return this.accountStore.logout(localSession);
  }

  public int getCurrentAccountStatus()
  {
    return AccountAPI.getCurrentAccount() == null ? -1 : this.accountStore.fetchCoin(AccountAPI.getCurrentAccount().session.token);
  }

  public boolean updateProfile(String username, String nickName, int gender, int systemAvatar, String email) {
    Session session = getToken(username);
    Result localResult = this.accountStore.updateProfile(nickName, gender, systemAvatar, email, session);
    if (localResult == null)
      localResult = new Result();
    if ((localResult != null) && (localResult.code > 0)) {
      if ((nickName != null) && (!nickName.equals(""))) {
        HandlerDispatcher.currentSession.nickname = nickName;
      }
      if ((email != null) && (!email.equals(""))) {
        HandlerDispatcher.currentSession.email = email;
      }

      if (gender > -1) {
        HandlerDispatcher.currentSession.gender = gender;
      }

      if (systemAvatar >= 0) {
        HandlerDispatcher.currentSession.sysAvatar = systemAvatar;
      }
      replaceAccount(username, HandlerDispatcher.currentSession);
      return true;
    }
    else {
      return false;
    }
  }

  public boolean updateCity(String paramString, int paramInt) {
      Session localSession = getToken(paramString);

      Result localResult = this.accountStore.updateCity(localSession, paramInt);
      if (localResult == null)
      localResult = new Result();
      if ((localResult == null) || (localResult.code <= 0))
      return false;
      HandlerDispatcher.currentSession.city = paramInt;
      replaceAccount(paramString, HandlerDispatcher.currentSession);
      if (!HandlerDispatcher.currentSession.items.contains("city"))
      HandlerDispatcher.currentSession.items.add("city");
      return true;
  }

  public boolean isAccountSaved(String paramString)
  {
    return this.accountStore.checkEmail(paramString);
  }

  public boolean isAccountStored(String paramString)
  {
    return this.accountStore.checkUsername(paramString);
  }

  public boolean changeUsernameWithPassword(String paramString1, String paramString2, String paramString3)
  {
    Session localSession = getToken(paramString2);
    Result localResult = this.accountStore.changeUsername(paramString1, paramString3, localSession);
    if ((localResult != null) && (localResult.code > 0))
    {
      updateAccount(paramString2, paramString1, null);
      HandlerDispatcher.currentSession.account = paramString1;
      Friend localFriend = AccountAPI.getCurrentAccount();
      if (localFriend != null)
      {
        localFriend.modified = true;
        localFriend.items.add("username");
      }
      return true;
    }
    return false;
  }

  public boolean changeSystemAvatar(String paramString, int paramInt)
  {
    Session localSession = getToken(paramString);
    Result localResult = this.accountStore.updateSystemAvatar(paramInt, localSession);
    if ((localResult != null) && (localResult.code > 0))
    {
      HandlerDispatcher.currentSession.sysAvatar = paramInt;
      HandlerDispatcher.currentSession.avatar = null;
      replaceAccount(paramString, HandlerDispatcher.currentSession);
      return true;
    }
    return false;
  }

  public Holder loginFromFile(String paramString, File paramFile)
  {
    Session localSession = getToken(paramString);
    Holder localHolder = this.accountStore.uploadAvatar(paramFile, localSession);
    if (localHolder == null)
      localHolder = new Holder();
    if ((localHolder != null) && (localHolder.result.code > 0))
    {
      HandlerDispatcher.currentSession.avatar = (String)localHolder.data;
      replaceAccount(paramString, HandlerDispatcher.currentSession);
      String str1 = FileUtil.getFileName(HandlerDispatcher.currentSession.avatar);
      String str2;
      if (PackageUtils.isSdcardMounted(this.context))
        str2 = Environment.getExternalStorageDirectory() + "/" + AppConfig.AVATAR_CACHE_DIR;
      else
        str2 = "/data/data/" + this.context.getPackageName() + "/" + AppConfig.AVATAR_CACHE_DIR;
      FileUtil.makeDirs(str2);
      File localFile = new File(str2 + str1);
      // Replace the cached copy of the avatar with the uploaded file
      if (localFile.exists())
      {
        localFile.delete();
        FileUtil.copyFile(paramFile, localFile);
      }
    }
    return localHolder;
  }

  public boolean resetPassword(String paramString1, String paramString2, String paramString3)
  {
    boolean bool;
    Session localSession = getToken(paramString2);

    Result localResult = this.accountStore.changePassword(paramString1, paramString3, localSession);
    if ((localResult != null) && (localResult.code > 0)) {
      updateAccount(paramString2, null, paramString1);
      HandlerDispatcher.currentSession.password = paramString1;
      bool = true;
    }
    else {
        bool = false;
    }
    return bool;
  }

  public void changeUsername(String paramString1, String paramString2)
  {
    updateAccount(paramString2, paramString1, null);
    HandlerDispatcher.currentSession.account = paramString1;
  }

  public Holder loginAccount(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
  {
    Holder localHolder;
    try
    {
      Session localSession = getToken(paramString1);
      localHolder = this.accountStore.login(paramString1, paramString2, localSession);
      if (localHolder == null)
      {
        Logger.log("debug", "login : " + paramString1 + " protocol null");
        localHolder = new Holder();
      }
      else if ((localHolder.result != null) && (localHolder.result.code == -1))
      {
        Logger.log("debug", "login : " + paramString1 + " not exist");
        removeAccount(paramString1);
      }
      if (localHolder.data != null)
      {
        Session localSession2 = ((Friend)localHolder.data).session;
        localHolder = this.accountStore.getUserInfo(localSession2);
        if (localHolder == null)
          localHolder = new Holder();
        if (localHolder.data != null)
        {
          ((Friend)localHolder.data).password = paramString2;
          ((Friend)localHolder.data).autoLogin = paramBoolean1;
          ((Friend)localHolder.data).rememberPassword = paramBoolean2;
          ((Friend)localHolder.data).session = localSession2;
          saveToken(((Friend)localHolder.data).account, localSession2);
          saveLastLoginName(((Friend)localHolder.data).account);
          saveAccount((Friend)localHolder.data);
          HandlerDispatcher.currentSession = ((Friend)localHolder.data);
        }
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
      localHolder = new Holder();
    }
    return localHolder;
  }

  public Holder registerAndLogin(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt)
  {
    Holder localHolder = new Holder();
      try {
        Result localResult = this.accountStore.register(paramString1, paramString2, paramString3, paramString4, paramInt);
        if ((localResult != null) && (localResult.code > 0)) {
          localHolder = loginAccount(paramString1, paramString3, true, true);
          if (localHolder == null)
            localHolder = new Holder();
        }
        else if ((localResult != null) && (localResult.code <= 0))
        {
          localHolder.result = localResult;
        }
      }
      catch (Exception localException)
      {
        Logger.logException(localException);
        localHolder = new Holder();
      }
    return localHolder;
  }

  public Holder loginByToken(String paramString)
  {
    Holder localHolder;
      try {
        Session localSession = new Session();
        localSession.token = paramString;
        localHolder = this.accountStore.getUserInfo(localSession);
        if (localHolder == null) {
            localHolder = new Holder();
        }

        if (localHolder.data != null) {
          ((Friend)localHolder.data).session = localSession;
          saveToken(((Friend)localHolder.data).account, localSession);
          saveLastLoginName(((Friend)localHolder.data).account);
          saveAccount((Friend)localHolder.data);
          HandlerDispatcher.currentSession = ((Friend)localHolder.data);
        }
      }
      catch (Exception localException)
      {
        Logger.logException(localException);
        localHolder = new Holder();
      }
   return localHolder;
  }

  public Holder fastLogin(String paramString1, String paramString2)
  {
    Holder localHolder = null;
    if ((paramString1 != null) && (!"".equals(paramString1))) {
      if ((paramString2 != null) && (!"".equals(paramString2))) {
        Logger.log("debug", "fastLogin - login : " + paramString1);
        localHolder = AccountAPI.login(this.context, paramString1, paramString2, true, true);
      }
    }
    else {
      Holder localHolder2 = new Holder();
      localHolder2.data = AccountAPI.getLastLoginRecord(this.context);
      if (localHolder2.data == null) {
        Logger.log("debug", "fastLogin : reg");
        localHolder = AccountAPI.quickReg(this.context);
      }
      else {
        Logger.log("debug", "fastLogin : login use local uname : " + ((Friend)localHolder2.data).account);
        localHolder = AccountAPI.login(this.context, ((Friend)localHolder2.data).account, ((Friend)localHolder2.data).password, ((Friend)localHolder2.data).autoLogin, ((Friend)localHolder2.data).rememberPassword);
      }
    }

    return localHolder;
  }

  public Holder parseAvatarResponse(String paramString, File paramFile)
  {
    Session localSession = getToken(paramString);
    Holder localHolder1 = this.accountStore.uploadFile(paramFile, localSession);
    Holder localHolder2 = new Holder();
    HashMap localHashMap = null;
    if (localHolder1 != null)
      localHolder2.result = localHolder1.result;
    if ((localHolder1 != null) && (localHolder1.result != null) && (localHolder1.result.message != null))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(localHolder1.result.message);
        if (localJSONObject != null)
        {
          localHashMap = new HashMap();
          if (localJSONObject.has("avatar"))
          {
            HandlerDispatcher.currentSession.avatar = localJSONObject.getString("avatar");
            replaceAccount(paramString, HandlerDispatcher.currentSession);
          }
          if (localJSONObject.has("url"))
            localHashMap.put("url", localJSONObject.getString("url"));
          if (localJSONObject.has("data"))
            localHashMap.put("data", localJSONObject.getString("data"));
        }
        else
        {
          localHashMap = null;
        }
      }
      catch (JSONException localJSONException)
      {
        Logger.logException(localJSONException);
      }
      finally
      {
        String str1 = FileUtil.getFileName(HandlerDispatcher.currentSession.avatar);
        String str2;
        if (PackageUtils.isSdcardMounted(this.context))
          str2 = Environment.getExternalStorageDirectory() + "/" + AppConfig.AVATAR_CACHE_DIR;
        else
          str2 = "/data/data/" + this.context.getPackageName() + "/" + AppConfig.AVATAR_CACHE_DIR;
        FileUtil.makeDirs(str2);
        File localFile = new File(str2 + str1);
        // Replace the cached copy of the avatar with the uploaded file
        if (localFile.exists())
        {
          localFile.delete();
          FileUtil.copyFile(paramFile, localFile);
        }
      }
    }
    localHolder2.data = localHashMap;
    return localHolder2;
  }

  public ArrayList getSavedAccounts()
  {
    ArrayList localArrayList = new ArrayList();
    String str = "splr_" + ApiEndpoints.getAppId();
    HashMap localHashMap = DataStore.getAll2(this.context, str);

    if ((localHashMap != null) && (localHashMap.size() > 0))
    {
      Iterator localIterator = localHashMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Friend localFriend = parseAccount((String)((Map.Entry)localIterator.next()).getValue());
        if (localFriend == null)
          continue;
        localArrayList.add(localFriend);
      }
      Collections.sort(localArrayList);
      return localArrayList;
    }
    return null;
  }

  public void saveToken(String paramString, Session paramSession)
  {
    String str = "sptr_" + ApiEndpoints.getAppId();
    DataStore.putValue(this.context, str, paramString, tokenToJson(paramSession));
  }

  private void replaceAccount(String paramString, Friend paramFriend)
  {
    if (paramFriend != null)
    {
      Session localSession = getToken(paramString);
      removeToken(paramString);
      deleteLastLoginAccount();
      removeAccount(paramString);
      saveLastLoginName(paramFriend.account);
      saveAccount(paramFriend);
      saveToken(paramFriend.account, localSession);
    }
  }

  private void updateAccount(String paramString1, String paramString2, String paramString3) {
      Friend localFriend = findAccount(paramString1);
      if (paramString2 == null) {
          paramString2 = paramString1;
      }
      else {
        localFriend.account = paramString2;
      }

      if (paramString3 != null) {
          localFriend.password = paramString3;
      }

      Session localSession = getToken(paramString1);
      removeToken(paramString1);
      deleteLastLoginAccount();
      removeAccount(paramString1);
      saveLastLoginName(paramString2);
      saveAccount(localFriend);
      saveToken(paramString2, localSession);
  }

  public void changePassword(String paramString1, String paramString2)
  {
    updateAccount(paramString2, null, paramString1);
    HandlerDispatcher.currentSession.password = paramString1;
  }

  public void deleteLastLoginAccount()
  {
    String str1 = "spv_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, str1, "spllu");

    ArrayList localArrayList = getSavedAccounts();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      Friend localFriend = (Friend)localArrayList.get(-1 + localArrayList.size());
        if (localFriend != null)
            saveLastLoginName(localFriend.account);
    }
    Logger.log("AccountBiz", "deleteLastLoginUsername and replace lastLoginRecord");
  }

  public void removeToken(String paramString)
  {
    String str = "sptr_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, str, paramString);
  }

  public void removeAccount(String paramString)
  {
    String str = "splr_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, str, paramString);
    String str2 = getLastLoginUsername();
    if (str2 != null && str2.equals(paramString))
        deleteLastLoginAccount();
  }

  private void saveLastLoginName(String paramString) {
    String str = "spv_" + ApiEndpoints.getAppId();
    DataStore.putValue(this.context, str, "spllu", paramString);
  }

  public String getLastLoginUsername()
  {
    String str = "spv_" + ApiEndpoints.getAppId();
    return DataStore.getValue(this.context, str, "spllu");
  }

  public Friend getLastLoginAccount() {
      return findAccount(getLastLoginUsername());
  }

  public void saveAccount(Friend paramFriend)
  {
    if (paramFriend != null)
    {
      String str = "splr_" + ApiEndpoints.getAppId();
      DataStore.putValue(this.context, str, paramFriend.account, accountToJson(paramFriend));
      saveLastLoginName(paramFriend.account);
    }
  }

  public Friend findAccount(String paramString)
  {
    if ((paramString != null) && (!paramString.equals("")))
    {
      ArrayList localArrayList = getSavedAccounts();
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext())
        {
          Friend localFriend = (Friend)localIterator.next();
          if (!localFriend.account.equals(paramString))
            continue;
            return localFriend;
        }
      }
    }
    return null;
  }

  public Session getToken(String paramString)
  {
    String str = "sptr_" + ApiEndpoints.getAppId();
    return parseToken(DataStore.getValue(this.context, str, paramString));
  }

  public void clearAccounts()
  {
    String str = "splr_" + ApiEndpoints.getAppId();
    DataStore.clearAll(this.context, str);
    DataStore.removeValue(this.context, "spv_" + ApiEndpoints.getAppId(), "spllu");
  }

  public int getAvatarCount()
  {
    int i;
    if (PackageUtils.isSdcardMounted(this.context))
    {
      i = countAvatarFiles(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.DEFAULT_AVATAR_DIR, ".png");
      if (i <= 0)
      {
        i = countAvatarFiles("/data/data/" + this.context.getPackageName() + "/" + AppConfig.DEFAULT_AVATAR_DIR, ".png");
        if (i <= 0)
          i = defaultAvatarCount("/assets/resources/avatar/avatar.cfg");
      }
    }
    else
    {
      i = countAvatarFiles("/data/data/" + this.context.getPackageName() + "/" + AppConfig.DEFAULT_AVATAR_DIR, ".png");
      if (i <= 0)
        i = defaultAvatarCount("/assets/resources/avatar/avatar.cfg");
    }
    return i;
  }

  public Bitmap loadAvatar(String paramString, int paramInt)
  {
    Bitmap localBitmap;
    try
    {
      if ((paramString != null) && (!paramString.equals("")))
      {
        localBitmap = loadRemoteAvatar(paramString);
        if (localBitmap == null)
          localBitmap = loadDefaultAvatar(paramInt);
      }
      else
      {
        localBitmap = loadDefaultAvatar(paramInt);
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
      localBitmap = null;
    }
    return localBitmap;
  }

  private String tokenToJson(Session paramSession)
  {
    if (paramSession != null)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("token", paramSession.token);
        localJSONObject.put("expired_time", paramSession.expireTime);
        return localJSONObject.toString();
      }
      catch (Exception localException)
      {
        Logger.logException(localException);
      }
    }
    return null;
  }

  private Session parseToken(String paramString)
  {
    try
    {
      if ((paramString != null) && (!paramString.equals("")))
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        if (localJSONObject != null)
        {
          Session localSession = new Session();
          if (localJSONObject.has("token"))
            localSession.token = localJSONObject.getString("token");
          if (localJSONObject.has("expired_time"))
            localSession.expireTime = localJSONObject.getLong("expired_time");
          return localSession;
        }
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
    }
    return null;
  }

  private String accountToJson(Friend paramFriend)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("uid", paramFriend.uid);
      localJSONObject.put("is_remember_pwd", paramFriend.rememberPassword);
      localJSONObject.put("is_auto_login", paramFriend.autoLogin);
      localJSONObject.put("joycoin", paramFriend.coin);

      if ((paramFriend.avatar != null) && (!"".equals(paramFriend.avatar)))
          localJSONObject.put("avatar", paramFriend.avatar);
      localJSONObject.put("system_avatar", paramFriend.sysAvatar);
      if ((paramFriend.nickname != null) && (!"".equals(paramFriend.nickname)))
          localJSONObject.put("nickname", paramFriend.nickname);
      localJSONObject.put("username", paramFriend.account);
      localJSONObject.put("gender", paramFriend.gender);
      localJSONObject.put("user_type", paramFriend.userType);
      if ((paramFriend.email != null) && (!"".equals(paramFriend.email)))
          localJSONObject.put("email", paramFriend.email);
      if (paramFriend.rememberPassword) {
          localJSONObject.put("password", paramFriend.password);
      }
      return localJSONObject.toString();
    }
    catch (Exception localException)
    {
      Logger.log("AccountBiz", "将Account类转换为Json字符串异常");
      Logger.logException(localException);
      return null;
    }
  }

  private Friend parseAccount(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      Friend localFriend = new Friend();
      if (localJSONObject.has("uid"))
        localFriend.uid = localJSONObject.getInt("uid");
      if (localJSONObject.has("is_auto_login"))
        localFriend.autoLogin = localJSONObject.getBoolean("is_auto_login");
      if (localJSONObject.has("is_remember_pwd"))
        localFriend.rememberPassword = localJSONObject.getBoolean("is_remember_pwd");
      if (localJSONObject.has("joycoin"))
        localFriend.coin = localJSONObject.getLong("joycoin");

      if (localJSONObject.has("avatar"))
          localFriend.avatar = localJSONObject.getString("avatar");
      else
          localFriend.avatar = "";

      if (localJSONObject.has("system_avatar"))
          localFriend.sysAvatar = localJSONObject.getInt("system_avatar");

      if (localJSONObject.has("nickname"))
          localFriend.nickname = localJSONObject.getString("nickname");

      if (localJSONObject.has("username"))
          localFriend.account = localJSONObject.getString("username");

      if (localJSONObject.has("gender"))
          localFriend.gender = localJSONObject.getInt("gender");

      if (localJSONObject.has("user_type"))
          localFriend.userType = localJSONObject.getInt("user_type");

      localFriend.session = getToken(localFriend.account);

      if (localJSONObject.has("email"))
          localFriend.email = localJSONObject.getString("email");

      if ((localFriend.rememberPassword) && (localJSONObject.has("password")))
          localFriend.password = localJSONObject.getString("password");

      return localFriend;
    }
    catch (Exception localException)
    {
      Logger.log("AccountBiz", "将Json字符串转换为Account类异常");
      Logger.logException(localException);
    }
    return null;
  }
}
