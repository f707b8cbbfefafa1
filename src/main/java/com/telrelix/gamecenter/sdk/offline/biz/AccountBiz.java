/*
 * Keeps player accounts for the SDK by pairing server calls made through AccountRequest with three
 * per-app key-value stores in DataStore. One store holds account JSON keyed by username, one holds
 * session-token JSON keyed by username, and one holds the last-login username. The login paths
 * fetch the full profile, persist it with its token, and set HandlerDispatcher.currentAccount,
 * which most profile-changing methods then read and write. Those methods call the server first
 * and, only on a positive result code, update currentAccount and re-save the local records,
 * re-keying them when the username changes. Avatar images are cached as files on external storage
 * when it is mounted, otherwise under the app's data directory.
 */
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
  /**
   * Used for DataStore access, the package name in private paths, and the storage mount check.
   */
  private Context context;
  /**
   * Performs every server request; created once per instance from the same context.
   */
  private AccountRequest accountStore;

  public AccountBiz(Context context)
  {
    this.context = context;
    this.accountStore = new AccountRequest(context);
  }

  /**
   * The server creates an account and returns a Friend carrying its generated account name and
   * password, which are then logged in with autoLogin and rememberPassword both true, so the
   * credentials are saved locally.
   */
  public Holder quickRegister()
  {
    Holder localHolder;
    try
    {
      localHolder = this.accountStore.quickRegister();
      if (localHolder == null)
        localHolder = new Holder();
      // Null data means registration failed; the holder is returned without a login attempt, and
      // any exception yields an empty Holder.
      if (localHolder.data != null)
        localHolder = loginAccount(((Friend)localHolder.data).account, ((Friend)localHolder.data).password, true, true);
    }
    catch (Exception e)
    {
      Logger.logException(e);
      localHolder = new Holder();
    }
    return localHolder;
  }

  /**
   * Counts directory entries by name suffix without recursing, and returns 0 for a null or missing
   * directory or when File.list returns null.
   */
  private int countFilesEndingWith(File dir, String suffix)
  {
    int i = 0;
    if ((dir != null) && (dir.exists()))
    {
      String[] names = dir.list();
      if (names != null)
      {
        for (int j = 0; j < names.length; j++)
        {
          if (names[j].endsWith(suffix))
            i++;
        }
      }
    }
    return i;
  }

  /**
   * Reads the cached file named after the URL if present, otherwise downloads it first; decodeFile
   * returns null for a missing or undecodable file, so a failed download yields null rather than
   * an exception.
   */
  private Bitmap loadRemoteAvatar(String url)
  {
    Bitmap bitmap;
    try
    {
      String dirName = AppConfig.AVATAR_CACHE_DIR;
      String dir;
      if (PackageUtils.isSdcardMounted(this.context))
        dir = Environment.getExternalStorageDirectory().getPath() + "/" + dirName;
      else
        dir = "/data/data/" + this.context.getPackageName() + "/" + dirName;
      FileUtil.makeDirs(dir);
      String fileName = FileUtil.getFileName(url);
      String path = dir + fileName;
      if (new File(path).exists())
      {
        bitmap = BitmapFactory.decodeFile(path);
      }
      else
      {
        new FileDownloader(fileName, url, dir).download();
        bitmap = BitmapFactory.decodeFile(path);
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Same cache-then-download scheme keyed by index: for index 3 the file is "3.png", fetched from
   * DEFAULT_AVATAR_URL + "3.png" when it is not already cached.
   */
  private Bitmap loadDefaultAvatar(int index)
  {
    Bitmap bitmap;
    try
    {
      String dirName = AppConfig.DEFAULT_AVATAR_DIR;
      String dir;
      if (PackageUtils.isSdcardMounted(this.context))
        dir = Environment.getExternalStorageDirectory().getPath() + "/" + dirName;
      else
        dir = "/data/data/" + this.context.getPackageName() + "/" + dirName;
      FileUtil.makeDirs(dir);
      String fileName = index + ".png";
      String path = dir + fileName;
      if (new File(path).exists())
      {
        bitmap = BitmapFactory.decodeFile(path);
      }
      else
      {
        String avatarUrl = ApiEndpoints.DEFAULT_AVATAR_URL + index + ".png";
        new FileDownloader(fileName, avatarUrl, dir).download();
        bitmap = BitmapFactory.decodeFile(path);
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
      bitmap = null;
    }
    return bitmap;
  }

  private int countAvatarFiles(String dir, String suffix)
  {
    return countFilesEndingWith(new File(dir), suffix);
  }

  // Fixed number of bundled default avatars; the config path is not read.
  private int defaultAvatarCount(String configPath)
  {
    return 13;
  }

  /**
   * Local-only change with no server call; applied only when the stored password is null or equals
   * the given one, and then written to both the stored record and currentAccount.
   */
  public void updateNickname(String nickname, String username, String password)
  {
    Friend localFriend = findAccount(username);
    if ((localFriend.password == null) || (localFriend.password.equals(password)))
    {
      localFriend.nickname = nickname;
      replaceAccount(username, localFriend);
      HandlerDispatcher.currentAccount.nickname = nickname;
    }
  }

  /**
   * Sends the stored session for the username and, on success, stores the returned Session under
   * the same username; returns false when the response or its data is null.
   */
  public boolean refreshToken(String username)
  {
    Session localSession = getToken(username);
    Holder localHolder = this.accountStore.refreshToken(localSession);
    if ((localHolder != null) && (localHolder.data != null))
    {
      saveToken(username, (Session)localHolder.data);
      return true;
    }
    return false;
  }

  /**
   * Sends the stored session to the server only; local account and token records are left in
   * place.
   */
  public boolean logout(String username)
  {
    Session localSession = getToken(username);
    return this.accountStore.logout(localSession);
  }

  /**
   * Returns -1 when there is no current account, otherwise the server's value for the current
   * session token.
   */
  public int fetchCoin()
  {
    return AccountAPI.getCurrentAccount() == null ? -1 : this.accountStore.fetchCoin(AccountAPI.getCurrentAccount().session.token);
  }

  /**
   * Only fields with usable values are copied to currentAccount: non-empty nickname and email,
   * gender above -1, and systemAvatar of 0 or more. For example, passing gender -1 and
   * systemAvatar 2 changes only sysAvatar, so callers use null, "", or -1 to leave a field
   * unchanged.
   */
  public boolean updateProfile(String username, String nickName, int gender, int systemAvatar, String email) {
    Session session = getToken(username);
    Result localResult = this.accountStore.updateProfile(nickName, gender, systemAvatar, email, session);
    if (localResult == null)
      localResult = new Result();
    if ((localResult != null) && (localResult.code > 0)) {
      if ((nickName != null) && (!nickName.equals(""))) {
        HandlerDispatcher.currentAccount.nickname = nickName;
      }
      if ((email != null) && (!email.equals(""))) {
        HandlerDispatcher.currentAccount.email = email;
      }

      if (gender > -1) {
        HandlerDispatcher.currentAccount.gender = gender;
      }

      if (systemAvatar >= 0) {
        HandlerDispatcher.currentAccount.sysAvatar = systemAvatar;
      }
      replaceAccount(username, HandlerDispatcher.currentAccount);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Stores the city on success and adds "city" to the account's items list at most once.
   */
  public boolean updateCity(String username, int city) {
      Session localSession = getToken(username);

      Result localResult = this.accountStore.updateCity(localSession, city);
      if (localResult == null)
      localResult = new Result();
      if ((localResult == null) || (localResult.code <= 0))
      return false;
      HandlerDispatcher.currentAccount.city = city;
      replaceAccount(username, HandlerDispatcher.currentAccount);
      if (!HandlerDispatcher.currentAccount.items.contains("city"))
      HandlerDispatcher.currentAccount.items.add("city");
      return true;
  }

  public boolean checkEmail(String email)
  {
    return this.accountStore.checkEmail(email);
  }

  public boolean checkUsername(String username)
  {
    return this.accountStore.checkUsername(username);
  }

  /**
   * The server rename needs the password; updateAccount then moves the local account record, token
   * and last-login name from the old username to the new one.
   */
  public boolean changeUsernameWithPassword(String newUsername, String username, String password)
  {
    Session localSession = getToken(username);
    Result localResult = this.accountStore.changeUsername(newUsername, password, localSession);
    if ((localResult != null) && (localResult.code > 0))
    {
      updateAccount(username, newUsername, null);
      HandlerDispatcher.currentAccount.account = newUsername;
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

  /**
   * Clearing the custom avatar URL makes loadAvatar take its empty-URL branch, so the chosen
   * system avatar index is shown.
   */
  public boolean changeSystemAvatar(String username, int avatarId)
  {
    Session localSession = getToken(username);
    Result localResult = this.accountStore.updateSystemAvatar(avatarId, localSession);
    if ((localResult != null) && (localResult.code > 0))
    {
      HandlerDispatcher.currentAccount.sysAvatar = avatarId;
      HandlerDispatcher.currentAccount.avatar = null;
      replaceAccount(username, HandlerDispatcher.currentAccount);
      return true;
    }
    return false;
  }

  /**
   * The server returns the new avatar URL in data. If a cached file with that URL's name already
   * exists, it is replaced with a copy of the uploaded file so the next load reads it locally;
   * otherwise nothing is copied and the image is downloaded later.
   */
  public Holder uploadAvatar(String username, File file)
  {
    Session localSession = getToken(username);
    Holder localHolder = this.accountStore.uploadAvatar(file, localSession);
    if (localHolder == null)
      localHolder = new Holder();
    if ((localHolder != null) && (localHolder.result.code > 0))
    {
      HandlerDispatcher.currentAccount.avatar = (String)localHolder.data;
      replaceAccount(username, HandlerDispatcher.currentAccount);
      String fileName = FileUtil.getFileName(HandlerDispatcher.currentAccount.avatar);
      String dir;
      if (PackageUtils.isSdcardMounted(this.context))
        dir = Environment.getExternalStorageDirectory() + "/" + AppConfig.AVATAR_CACHE_DIR;
      else
        dir = "/data/data/" + this.context.getPackageName() + "/" + AppConfig.AVATAR_CACHE_DIR;
      FileUtil.makeDirs(dir);
      File localFile = new File(dir + fileName);
      // Replace the cached copy of the avatar with the uploaded file
      if (localFile.exists())
      {
        localFile.delete();
        FileUtil.copyFile(file, localFile);
      }
    }
    return localHolder;
  }

  /**
   * The old password is checked by the server; on success updateAccount saves the new password
   * into the local record.
   */
  public boolean resetPassword(String newPassword, String username, String oldPassword)
  {
    boolean changed;
    Session localSession = getToken(username);

    Result localResult = this.accountStore.changePassword(newPassword, oldPassword, localSession);
    if ((localResult != null) && (localResult.code > 0)) {
      updateAccount(username, null, newPassword);
      HandlerDispatcher.currentAccount.password = newPassword;
      changed = true;
    }
    else {
        changed = false;
    }
    return changed;
  }

  /**
   * Local-only rename: re-keys the stored records and the current account without contacting the
   * server.
   */
  public void changeUsername(String newUsername, String username)
  {
    updateAccount(username, newUsername, null);
    HandlerDispatcher.currentAccount.account = newUsername;
  }

  /**
   * Two server steps: login yields a Friend whose session is then used to fetch the full profile.
   * The profile is filled with the password, flags and session, saved, and made current. The
   * returned holder is the profile call's holder, so its result is that call's result.
   */
  public Holder loginAccount(String username, String password, boolean autoLogin, boolean rememberPassword)
  {
    Holder localHolder;
    try
    {
      Session localSession = getToken(username);
      localHolder = this.accountStore.login(username, password, localSession);
      if (localHolder == null)
      {
        Logger.log("debug", "login : " + username + " protocol null");
        localHolder = new Holder();
      }
      else if ((localHolder.result != null) && (localHolder.result.code == -1))
      {
        Logger.log("debug", "login : " + username + " not exist");
        removeAccount(username);
      }
      if (localHolder.data != null)
      {
        Session loginSession = ((Friend)localHolder.data).session;
        localHolder = this.accountStore.getUserInfo(loginSession);
        if (localHolder == null)
          localHolder = new Holder();
        if (localHolder.data != null)
        {
          ((Friend)localHolder.data).password = password;
          ((Friend)localHolder.data).autoLogin = autoLogin;
          ((Friend)localHolder.data).rememberPassword = rememberPassword;
          ((Friend)localHolder.data).session = loginSession;
          // The token and record are keyed by the profile's account name, not by the username
          // argument.
          saveToken(((Friend)localHolder.data).account, loginSession);
          saveLastLoginName(((Friend)localHolder.data).account);
          saveAccount((Friend)localHolder.data);
          HandlerDispatcher.currentAccount = ((Friend)localHolder.data);
        }
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
      localHolder = new Holder();
    }
    return localHolder;
  }

  /**
   * On a positive register code the new account is logged in with autoLogin and rememberPassword
   * true. On a non-positive code the holder carries the server result with no data, and a null
   * result leaves an empty Holder.
   */
  public Holder registerAndLogin(String username, String nickname, String password, String email, int gender)
  {
    Holder localHolder = new Holder();
      try {
        Result localResult = this.accountStore.register(username, nickname, password, email, gender);
        if ((localResult != null) && (localResult.code > 0)) {
          localHolder = loginAccount(username, password, true, true);
          if (localHolder == null)
            localHolder = new Holder();
        }
        else if ((localResult != null) && (localResult.code <= 0))
        {
          localHolder.result = localResult;
        }
      }
      catch (Exception e)
      {
        Logger.logException(e);
        localHolder = new Holder();
      }
    return localHolder;
  }

  /**
   * Skips credentials: a Session holding only the token fetches the profile, and that session is
   * stored with it. No password is set on the saved record here.
   */
  public Holder loginByToken(String token)
  {
    Holder localHolder;
      try {
        Session localSession = new Session();
        localSession.token = token;
        localHolder = this.accountStore.getUserInfo(localSession);
        if (localHolder == null) {
            localHolder = new Holder();
        }

        if (localHolder.data != null) {
          ((Friend)localHolder.data).session = localSession;
          saveToken(((Friend)localHolder.data).account, localSession);
          saveLastLoginName(((Friend)localHolder.data).account);
          saveAccount((Friend)localHolder.data);
          HandlerDispatcher.currentAccount = ((Friend)localHolder.data);
        }
      }
      catch (Exception e)
      {
        Logger.logException(e);
        localHolder = new Holder();
      }
   return localHolder;
  }

  /**
   * An empty username uses the last login record, or quick registration when there is none. A
   * non-empty username with an empty password leaves the result null, since neither inner branch
   * runs.
   */
  public Holder fastLogin(String username, String password)
  {
    Holder localHolder = null;
    if ((username != null) && (!"".equals(username))) {
      if ((password != null) && (!"".equals(password))) {
        Logger.log("debug", "fastLogin - login : " + username);
        localHolder = AccountAPI.login(this.context, username, password, true, true);
      }
    }
    else {
      Holder lastLogin = new Holder();
      lastLogin.data = AccountAPI.getLastLoginRecord(this.context);
      if (lastLogin.data == null) {
        Logger.log("debug", "fastLogin : reg");
        localHolder = AccountAPI.quickReg(this.context);
      }
      else {
        Logger.log("debug", "fastLogin : login use local uname : " + ((Friend)lastLogin.data).account);
        localHolder = AccountAPI.login(this.context, ((Friend)lastLogin.data).account, ((Friend)lastLogin.data).password, ((Friend)lastLogin.data).autoLogin, ((Friend)lastLogin.data).rememberPassword);
      }
    }

    return localHolder;
  }

  /**
   * Returns a holder with the server result and a map of the "url" and "data" strings parsed from
   * the JSON in result.message. An "avatar" key updates the current account. Data is null when
   * there is no message or when JSON parsing fails before the map is created.
   */
  public Holder uploadFile(String username, File file)
  {
    Session localSession = getToken(username);
    Holder response = this.accountStore.uploadFile(file, localSession);
    Holder holder = new Holder();
    HashMap localHashMap = null;
    if (response != null)
      holder.result = response.result;
    if ((response != null) && (response.result != null) && (response.result.message != null))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(response.result.message);
        if (localJSONObject != null)
        {
          localHashMap = new HashMap();
          if (localJSONObject.has("avatar"))
          {
            HandlerDispatcher.currentAccount.avatar = localJSONObject.getString("avatar");
            replaceAccount(username, HandlerDispatcher.currentAccount);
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
      catch (JSONException e)
      {
        Logger.logException(e);
      }
      finally
      {
        // Runs even after a JSON error, using whatever avatar URL is current at that point, so a
        // cached file with that name is overwritten by the uploaded file.
        String fileName = FileUtil.getFileName(HandlerDispatcher.currentAccount.avatar);
        String dir;
        if (PackageUtils.isSdcardMounted(this.context))
          dir = Environment.getExternalStorageDirectory() + "/" + AppConfig.AVATAR_CACHE_DIR;
        else
          dir = "/data/data/" + this.context.getPackageName() + "/" + AppConfig.AVATAR_CACHE_DIR;
        FileUtil.makeDirs(dir);
        File localFile = new File(dir + fileName);
        // Replace the cached copy of the avatar with the uploaded file
        if (localFile.exists())
        {
          localFile.delete();
          FileUtil.copyFile(file, localFile);
        }
      }
    }
    holder.data = localHashMap;
    return holder;
  }

  /**
   * Parses every entry in the account store, skipping those that fail to parse, and sorts by
   * Friend's natural ordering. It returns null for an empty store but an empty list when every
   * entry fails to parse.
   */
  public ArrayList getSavedAccounts()
  {
    ArrayList localArrayList = new ArrayList();
    String prefsName = "splr_" + ApiEndpoints.getAppId();
    HashMap localHashMap = DataStore.getAll(this.context, prefsName);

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

  public void saveToken(String username, Session paramSession)
  {
    String prefsName = "sptr_" + ApiEndpoints.getAppId();
    DataStore.putValue(this.context, prefsName, username, tokenToJson(paramSession));
  }

  /**
   * Token is read before removeToken deletes it, then re-saved under the friend's current account
   * name; the record is removed under the old name and rewritten, so a rename leaves no stale
   * entry.
   */
  private void replaceAccount(String username, Friend paramFriend)
  {
    if (paramFriend != null)
    {
      Session localSession = getToken(username);
      removeToken(username);
      deleteLastLoginAccount();
      removeAccount(username);
      saveLastLoginName(paramFriend.account);
      saveAccount(paramFriend);
      saveToken(paramFriend.account, localSession);
    }
  }

  /**
   * Example: updateAccount("a", "b", null) removes the record, token and last-login entry for "a",
   * then saves the record under "b", moves the token to "b", and sets the last-login name to "b".
   * A null newPassword keeps the stored password.
   */
  private void updateAccount(String username, String newUsername, String newPassword) {
      Friend localFriend = findAccount(username);
      if (newUsername == null) {
          newUsername = username;
      }
      else {
        localFriend.account = newUsername;
      }

      if (newPassword != null) {
          localFriend.password = newPassword;
      }

      Session localSession = getToken(username);
      removeToken(username);
      deleteLastLoginAccount();
      removeAccount(username);
      saveLastLoginName(newUsername);
      saveAccount(localFriend);
      saveToken(newUsername, localSession);
  }

  public void changePassword(String newPassword, String username)
  {
    updateAccount(username, null, newPassword);
    HandlerDispatcher.currentAccount.password = newPassword;
  }

  /**
   * After clearing the last-login name, it falls back to the last account in sorted order, so the
   * "last login" becomes whichever saved account sorts last.
   */
  public void deleteLastLoginAccount()
  {
    String prefsName = "spv_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, prefsName, "spllu");

    ArrayList localArrayList = getSavedAccounts();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      Friend localFriend = (Friend)localArrayList.get(-1 + localArrayList.size());
        if (localFriend != null)
            saveLastLoginName(localFriend.account);
    }
    Logger.log("AccountBiz", "deleteLastLoginUsername and replace lastLoginRecord");
  }

  public void removeToken(String username)
  {
    String prefsName = "sptr_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, prefsName, username);
  }

  /**
   * If the removed username was the last-login one, the fallback in deleteLastLoginAccount picks a
   * replacement.
   */
  public void removeAccount(String username)
  {
    String prefsName = "splr_" + ApiEndpoints.getAppId();
    DataStore.removeValue(this.context, prefsName, username);
    String lastUsername = getLastLoginUsername();
    if (lastUsername != null && lastUsername.equals(username))
        deleteLastLoginAccount();
  }

  private void saveLastLoginName(String username) {
    String prefsName = "spv_" + ApiEndpoints.getAppId();
    DataStore.putValue(this.context, prefsName, "spllu", username);
  }

  public String getLastLoginUsername()
  {
    String prefsName = "spv_" + ApiEndpoints.getAppId();
    return DataStore.getValue(this.context, prefsName, "spllu");
  }

  /**
   * Null when no last-login name is stored or no saved record has that name.
   */
  public Friend getLastLoginAccount() {
      return findAccount(getLastLoginUsername());
  }

  /**
   * Overwrites any record with the same account name and also makes it the last-login name.
   */
  public void saveAccount(Friend paramFriend)
  {
    if (paramFriend != null)
    {
      String prefsName = "splr_" + ApiEndpoints.getAppId();
      DataStore.putValue(this.context, prefsName, paramFriend.account, accountToJson(paramFriend));
      saveLastLoginName(paramFriend.account);
    }
  }

  /**
   * Re-reads and re-parses the whole store on every call, then scans it linearly; returns null for
   * a null or empty name or when nothing matches.
   */
  public Friend findAccount(String username)
  {
    if ((username != null) && (!username.equals("")))
    {
      ArrayList localArrayList = getSavedAccounts();
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext())
        {
          Friend localFriend = (Friend)localIterator.next();
          if (!localFriend.account.equals(username))
            continue;
            return localFriend;
        }
      }
    }
    return null;
  }

  /**
   * Null when no token is stored for the username or the stored text fails to parse.
   */
  public Session getToken(String username)
  {
    String prefsName = "sptr_" + ApiEndpoints.getAppId();
    return parseToken(DataStore.getValue(this.context, prefsName, username));
  }

  /**
   * Clears account records and the last-login name, but the token store is left untouched.
   */
  public void clearAccounts()
  {
    String prefsName = "splr_" + ApiEndpoints.getAppId();
    DataStore.clearAll(this.context, prefsName);
    DataStore.removeValue(this.context, "spv_" + ApiEndpoints.getAppId(), "spllu");
  }

  /**
   * Prefers a count of .png files in the external avatar directory when storage is mounted, then
   * in the private directory, then the fixed count. For example, with 0 external files and 5
   * private ones the result is 5.
   */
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

  /**
   * A non-empty URL is tried first, and a null bitmap from it falls back to the system avatar
   * index; an empty or null URL goes straight to the index.
   */
  public Bitmap loadAvatar(String avatarUrl, int systemAvatar)
  {
    Bitmap bitmap;
    try
    {
      if ((avatarUrl != null) && (!avatarUrl.equals("")))
      {
        bitmap = loadRemoteAvatar(avatarUrl);
        if (bitmap == null)
          bitmap = loadDefaultAvatar(systemAvatar);
      }
      else
      {
        bitmap = loadDefaultAvatar(systemAvatar);
      }
    }
    catch (Exception e)
    {
      Logger.logException(e);
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Writes "token" and "expired_time"; returns null for a null session or on failure, which
   * parseToken also treats as no token.
   */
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
      catch (Exception e)
      {
        Logger.logException(e);
      }
    }
    return null;
  }

  /**
   * Keys missing from the JSON leave the Session fields at their defaults; returns null for null
   * or empty text and on parse errors.
   */
  private Session parseToken(String text)
  {
    try
    {
      if ((text != null) && (!text.equals("")))
      {
        JSONObject localJSONObject = new JSONObject(text);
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
    catch (Exception e)
    {
      Logger.logException(e);
    }
    return null;
  }

  /**
   * The session is not written here because it lives in the token store. Empty avatar, nickname
   * and email are omitted, and the password is written only when rememberPassword is true.
   */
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
    catch (Exception e)
    {
      Logger.log("AccountBiz", "将Account类转换为Json字符串异常");
      Logger.logException(e);
      return null;
    }
  }

  /**
   * Inverse of accountToJson: a missing avatar becomes "" rather than null, and a stored password
   * is read only when the stored rememberPassword flag is true.
   */
  private Friend parseAccount(String text)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(text);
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

      // Has to come after the username is read, because the session is looked up in the token
      // store by that account name.
      localFriend.session = getToken(localFriend.account);

      if (localJSONObject.has("email"))
          localFriend.email = localJSONObject.getString("email");

      if ((localFriend.rememberPassword) && (localJSONObject.has("password")))
          localFriend.password = localJSONObject.getString("password");

      return localFriend;
    }
    catch (Exception e)
    {
      Logger.log("AccountBiz", "将Json字符串转换为Account类异常");
      Logger.logException(e);
    }
    return null;
  }
}
