/*
 * Provides the shared groundwork for the SDK's server requests: every subclass call starts from
 * buildParams, which collects device, display, locale, network, app and channel details into
 * name-value pairs and logs each one. parseStatus turns a reply's status and msg into a Result for
 * the subclasses. Static helpers report the connection type and read the app's signing certificate
 * serial number. The app id and channel id are looked up lazily and kept for later calls.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.Result;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseRequest
{
  /**
   * Returned by getDeviceUuid when any of its lookups throws.
   */
  public static String defaultUuid = "00000000-0000-0000-ffff-000000000000";
  protected Context context;
  public static String cachedSignature = null;
  /**
   * Filled by loadChannelId the first time buildParams sees it null or empty, then kept for later
   * requests on this instance.
   */
  public String channelId = null;

  public BaseRequest(Context context) {
    this.context = context;
  }

  // 1 for wifi, 2 for any other connection, -1 when offline
  public static int getNetworkType(Context context) {
    int netType = -1;
    ConnectivityManager connMgr = 
      (ConnectivityManager)context.getSystemService("connectivity");
    NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
    // An active network that reports itself unavailable counts as offline.
    if ((activeNetInfo != null) && (activeNetInfo.isAvailable()))
    {
      netType = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    return netType;
  }

  private String getSignature() {
    return getAppSignature(this.context);
  }

  /**
   * Parses the bytes as an X.509 certificate and returns its serial number in decimal, or an empty
   * string when parsing fails.
   */
  public static String getCertSerialNumber(byte[] certBytes)
  {
    String signNumber = "";
    try {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");

      Certificate cert = cf.generateCertificate(new ByteArrayInputStream(certBytes));
      X509Certificate c = (X509Certificate)cert;
      BigInteger bi = c.getSerialNumber();
      signNumber = bi.toString();
      System.out.println("signNumber:" + signNumber);
    } catch (CertificateException e) {
      e.printStackTrace();
      signNumber = "";
    }
    return signNumber;
  }

  /**
   * Only the first signer's certificate is read; any failure, such as a missing package or an
   * empty signature array, gives an empty string.
   */
  public static String getAppSignature(Context context)
  {
    String result = "";
    try {
      PackageManager manager = context.getPackageManager();
      PackageInfo packgeInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

      Signature[] signatures = packgeInfo.signatures;
      byte[] cert = signatures[0].toByteArray();

      result = getCertSerialNumber(cert);
    } catch (Exception e) {
      e.printStackTrace();
      result = "";
    }
    return result;
  }

  /**
   * Missing status or msg keys leave Result's own defaults. Null comes back only when reading
   * throws, for example on a null reply or a non-numeric status, which is why callers null-check
   * the result.
   */
  protected Result parseStatus(JSONObject json) {
    Result result = null;
    try {
      result = new Result();
      if (json.has("status"))
        result.code = json.getInt("status");
      if (json.has("msg")) {
        result.message = json.getString("msg");
      }
    }
    catch (Exception e) {
      Logger.logError(e);
      result = null;
    }

    return result;
  }

  /**
   * Same parameters as buildParams; the null tag shows as "null" in the log lines.
   */
  protected ArrayList defaultParams() {
    return buildParams(null);
  }

  public void loadChannelId() {
    String ch_id = SdkHelper.getChannelId(this.context);
    // A null lookup keeps any earlier value.
    if (ch_id != null) this.channelId = ch_id;
  }

  // derived from the device id, the SIM serial and the android id
  public String getDeviceUuid() {
    // The android id hash forms the high 64 bits; the low 64 bits combine the device id hash
    // shifted up 32 with the SIM serial hash. The int serial hash is sign-extended before the OR,
    // so a negative one sets the whole upper half to ones and hides the device id hash.
    // Concatenating with "" turns a null id into the text "null", so missing ids still hash.
    String uuidString = defaultUuid;
    try {
      TelephonyManager tManager = (TelephonyManager)this.context.getSystemService("phone");

      String tmDevice = "" + tManager.getDeviceId();
      String tmSerial = "" + tManager.getSimSerialNumber();

      String androidId = "" + Settings.Secure.getString(this.context.getContentResolver(), "android_id");
      UUID deviceUuid = new UUID(androidId.hashCode(), (long)tmDevice.hashCode() << 32 | tmSerial.hashCode());

      String deviceId = deviceUuid.toString();

      uuidString = deviceId;
    }
    catch (Exception e)
    {
    }
    return uuidString;
  }

  /**
   * The tag only labels the log lines and does not change the parameters. Screen size is skipped
   * if the display lookup throws; the other lookups are not wrapped, so their exceptions reach the
   * caller's catch.
   */
  protected ArrayList buildParams(String tag)
  {
    TelephonyManager tmr = (TelephonyManager)this.context.getSystemService("phone");

    ArrayList params = new ArrayList();

    params.add(new BasicNameValuePair("android_version", 
      String.valueOf(Build.VERSION.RELEASE)));
    try
    {
      Display display = ((WindowManager)this.context.getSystemService("window"))
        .getDefaultDisplay();
      DisplayMetrics dm = new DisplayMetrics();
      display.getMetrics(dm);
      params.add(new BasicNameValuePair("screen_width", String.valueOf(dm.widthPixels)));

      params.add(new BasicNameValuePair("screen_height", String.valueOf(dm.heightPixels)));
    }
    catch (Exception e) {
      Logger.logError(e);
    }

    // has_google_market is 1 when com.android.vending is installed, else 0.
    if (ApkInstaller.isPackageInstalled(this.context, "com.android.vending"))
      params.add(new BasicNameValuePair("has_google_market", String.valueOf(1)));
    else {
      params.add(new BasicNameValuePair("has_google_market", String.valueOf(0)));
    }

    params.add(new BasicNameValuePair("operator", tmr.getSimOperator()));
    params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
    params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));
    params.add(new BasicNameValuePair("imsi", "1"));

    params.add(new BasicNameValuePair("imei", tmr.getDeviceId()));

    params.add(new BasicNameValuePair("package_name", this.context.getPackageName()));
    params.add(new BasicNameValuePair("net_type", String.valueOf(getNetworkType(this.context))));

    // A negative appId means it has not been loaded yet; the looked-up value goes into the shared
    // static so later requests reuse it.
    if (HandlerDispatcher.appId < 0) {
      HandlerDispatcher.appId = Integer.valueOf(SdkHelper.getAppId(this.context)).intValue();
    }
    params.add(new BasicNameValuePair("app_id", String.valueOf(HandlerDispatcher.appId)));

    params.add(new BasicNameValuePair("uuid", getDeviceUuid()));
    params.add(new BasicNameValuePair("version", SdkHelper.getVersionName(this.context)));
    params.add(new BasicNameValuePair("versionCode", String.valueOf(SdkHelper.getVersionCode(this.context))));

    params.add(new BasicNameValuePair("singing", getSignature()));

    // The channel must be loaded here because channel_id is added just below.
    if ((this.channelId == null) || ("".equals(this.channelId))) {
      loadChannelId();
    }

    params.add(new BasicNameValuePair("gameid", String.valueOf(HandlerDispatcher.gameId)));
    params.add(new BasicNameValuePair("opName", "CM"));
    params.add(new BasicNameValuePair("channel_id", this.channelId));

    // Each parameter is logged with its tag, e.g. "null ___ language_:_en" for a defaultParams
    // call.
    for (BasicNameValuePair nv : (ArrayList<BasicNameValuePair>)params) {
      Logger.log("BaseNet", new StringBuilder(String.valueOf(tag)).append(" ___ ").
        append(nv.getName()).append("_:_").
        append(nv.getValue()).toString());
    }

    return params;
  }
}
