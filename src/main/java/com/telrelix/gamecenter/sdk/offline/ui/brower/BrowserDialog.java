package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WebContainer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen dialog that shows the page given by the intent's "home_page_url" extra,
 * titled by "home_page_title".
 */
public class BrowserDialog extends Dialog {

    /**
     * Static flag that loadHomePage clears whenever the intent supplies a non-null default page
     * URL; nothing here sets it back to true.
     */
    public static boolean showDefaultPage = true;
    /**
     * Holds the dialog while it is shown; it is set during construction and cleared in dismiss().
     */
    public static Dialog currentDialog = null;

    private RelativeLayout headerLayout = null;
    private RelativeLayout contentLayout = null, rootLayout = null;
    WebContainer webContainer = null;
    ImageView backButton = null, refreshButton = null;
    BitmapCache resourceLoader = null;
    private Intent intent;
    private Context context;
    private TextView titleView = null;
    private String homeUrl = null, titleText = null;
    private CookieManager cookieManager = null;

    // Whether the bundled default page wraps the home page
    private boolean isDefaultPage = false;
    /**
     * Used only in a null check: a null value keeps isDefaultPage false.
     */
    private String defaultPageUrl = null;

    public BrowserDialog(Context context, Intent intent) {
        super(context, android.R.style.Theme_Panel);
        this.context = context;
        this.intent = intent;
        // Must come before initViews, because Android accepts window features only before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs first because initViews reads titleText and resourceLoader, which this fills in.
        initData();
        initViews();
        currentDialog = this;
        // Runs last because it loads into webContainer and attaches listeners to the buttons that
        // initViews created.
        loadHomePage();
    }

    /**
     * Appends the extra parameters from the bundle, the client info and the login token to the url.
     */
    private String buildUrl(String url, Bundle extras) {
        String result;
        if (!url.contains("?")) {
            result = url + "?";
        } else {
            result = url;
        }
        if (extras != null && extras.containsKey("param_key") && extras.containsKey("param_values")) {
            ArrayList<String> keys = extras.getStringArrayList("param_key");
            ArrayList<String> values = extras.getStringArrayList("param_values");
            // Pairs keys with values by position and stops at the shorter list, so three keys and
            // two values give two parameters.
            int count = keys.size() > values.size() ? values.size() : keys.size();
            for (int index = 0; index < count; index++) {
                result = appendParam(result, keys.get(index), values.get(index));
            }
        }
        result = appendParam(result, "appid", String.valueOf(HandlerDispatcher.appId));
        result = appendParam(result, "api", String.valueOf(AppConfig.API_VERSION));
        result = appendParam(result, "language", Locale.getDefault().getLanguage());
        result = appendParam(result, "country", Locale.getDefault().getCountry());
        result = appendParam(result, "channel_id", SdkHelper.getChannelId(context));
        result = appendParam(result, "version", SdkHelper.getVersionName(context));
        result = appendParam(result, "versionCode", String.valueOf(SdkHelper.getVersionCode(context)));
        Friend currentAccount = AccountAPI.getCurrentAccount();
        String token;
        // With no current account, the token comes from the last login record, or is empty if
        // there is none, and a fast login starts in the background; the URL built now still
        // carries that older or empty token.
        if (currentAccount != null) {
            token = currentAccount.session.token;
        } else {
            token = AccountAPI.getLastLoginRecord(context) == null ? ""
                    : AccountAPI.getLastLoginRecord(context).session.token;
            new FastLoginThread(this).start();
        }
        return appendParam(result, "token", token);
    }

    private String appendParam(String url, String key, String value) {
        // Adds "&" unless the URL already ends with a separator, so appending to "x?" gives
        // "x?k=v" and appending to "x?a=1" gives "x?a=1&k=v".
        String prefix = !url.endsWith("&") && !url.endsWith("?") ? url + "&" : url;
        return prefix + key + "=" + value;
    }

    private void setListeners() {
        backButton.setOnClickListener(new DismissClickListener(this));
        backButton.setOnTouchListener(new BackButtonTouchListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        refreshButton.setOnTouchListener(new RefreshButtonTouchListener(this));
    }

    /**
     * Number of history steps (negative) needed to skip back over local file pages.
     */
    private int getLocalPageBackSteps() {
        int steps = 0;
        WebBackForwardList list = webContainer.getWebView().copyBackForwardList();
        for (int index = list.getCurrentIndex(); index >= 0
                && list.getItemAtIndex(index).getUrl().contains("file:///"); index -= 2) {
            steps -= 2;
        }
        return steps;
    }

    protected void loadHomePage() {
        resourceLoader = BitmapCache.getInstance(context);
        // Creates the cookie sync manager before the cookie manager is used, and turns on cookie
        // acceptance for pages loaded in this WebView.
        CookieSyncManager.createInstance(context);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Bundle extras = intent.getExtras();
        // Both extras must be present. The boolean alone decides isDefaultPage, but any non-null
        // default URL clears the static showDefaultPage, even when is_show_default is false.
        if (extras != null && extras.containsKey("is_show_default") && extras.containsKey("default_page_url")) {
            isDefaultPage = extras.getBoolean("is_show_default");
            defaultPageUrl = extras.getString("default_page_url");
            if (defaultPageUrl == null) {
                isDefaultPage = false;
            } else {
                showDefaultPage = false;
            }
        }
        if (isDefaultPage) {
            // Unpacks the bundled award.zip and gets the URL of its award/shiwu.html page.
            String pageUrl = SdkHelper.unpackAndGetUrl(context, "award.zip", "award/shiwu.html", true);
            if (!homeUrl.contains("?")) {
                homeUrl = homeUrl + "?flag=1";
            } else {
                homeUrl = homeUrl + "&flag=1";
            }
            String fullUrl = pageUrl + "?" + buildUrl(homeUrl, extras);
            webContainer.getWebView().loadUrl(fullUrl);
        } else {
            webContainer.getWebView().loadUrl(buildUrl(homeUrl, extras));
        }
        // Listeners are attached only after the first load has started.
        setListeners();
    }

    public void initViews() {
        titleView = new TextView(context);
        titleView.setText(titleText);
        titleView.setTextSize(20.0F);
        titleView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);

        rootLayout = new RelativeLayout(context);
        rootLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        headerLayout = new RelativeLayout(context);
        headerLayout.setPadding(0, 0, 0, 0);
        // Id 4119 is the value that the content area's BELOW rule refers to.
        headerLayout.setId(4119);
        headerLayout.setBackgroundDrawable(resourceLoader.getDrawable("assets/pic/draw_browser.png"));
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerParams.setMargins(0, 0, 0, 0);
        headerLayout.setLayoutParams(headerParams);

        contentLayout = new RelativeLayout(context);
        contentLayout.setPadding(0, 0, 0, 0);
        contentLayout.setId(16396);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the web content under the header.
        contentParams.addRule(RelativeLayout.BELOW, 4119);
        contentParams.addRule(RelativeLayout.ABOVE, 16393);
        contentParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(contentParams);

        backButton = new ImageView(context);
        backButton.setImageDrawable(resourceLoader.getDrawable("assets/pic/draw_btn_back_bg.png"));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(backParams);

        refreshButton = new ImageView(context);
        refreshButton.setImageDrawable(resourceLoader.getDrawable("assets/pic/draw_iv_refresh.png"));
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshButton.setLayoutParams(refreshParams);

        // A previous container, if one exists, stops loading before it is replaced.
        if (webContainer != null) {
            webContainer.getWebView().stopLoading();
            webContainer = null;
        }
        // The container's close callback dismisses this dialog.
        webContainer = new WebContainer(context, new DialogDismissListener(this));
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webContainer.setLayoutParams(webParams);

        headerLayout.addView(backButton);
        headerLayout.addView(refreshButton);
        headerLayout.addView(titleView);
        contentLayout.addView(webContainer);
        rootLayout.addView(headerLayout);
        rootLayout.addView(contentLayout);
        setContentView(rootLayout);

        // Stretch the dialog over the whole screen
        Window window = getWindow();
        // The window size is taken from the screen's pixel size in the display metrics.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = displayMetrics.widthPixels;
        attributes.height = displayMetrics.heightPixels;
    }

    public void initData() {
        resourceLoader = BitmapCache.getInstance(context);
        titleText = intent.getStringExtra("home_page_title");
        homeUrl = intent.getStringExtra("home_page_url");
    }

    @Override
    public void dismiss() {
        // Stops any page load before the dialog goes away, then clears the static reference so it
        // no longer points to a dismissed dialog.
        if (webContainer.getWebView() != null) {
            webContainer.getWebView().stopLoading();
        }
        currentDialog = null;
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int steps = -1;
        // Only the back key's down event is handled here; every other key goes to Dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            WebBackForwardList list = webContainer.getWebView().copyBackForwardList();
            int currentIndex = list.getCurrentIndex();
            // An empty history, or a current entry with no URL, gets the default handling.
            if (list == null || list.getSize() == 0 || list.getCurrentItem() == null
                    || list.getCurrentItem().getUrl() == null) {
                return super.onKeyDown(keyCode, event);
            }
            try {
                if (list.getCurrentItem().getUrl().contains("file:///")) {
                    // On a local page with two or fewer history entries there is nothing remote to
                    // return to, so the default handling applies.
                    if (list.getSize() <= 2) {
                        return super.onKeyDown(keyCode, event);
                    }
                    steps = getLocalPageBackSteps();
                } else if (currentIndex >= 1) {
                    currentIndex--;
                    // Skip over the local wrapper page as well
                    if (list.getItemAtIndex(currentIndex).getUrl().contains("file:///")) {
                        steps = -2;
                    }
                }
                // steps starts at -1, so on a remote page whose previous entry is also remote,
                // this goes back one step.
                if (steps < 0) {
                    if (webContainer.getWebView().canGoBack() && webContainer.getWebView().canGoBackOrForward(steps)) {
                        webContainer.getWebView().goBackOrForward(steps);
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
                // Reached only when the local-page count came out as zero.
                if (webContainer.getWebView().canGoBack()) {
                    webContainer.getWebView().goBack();
                    return true;
                }
            } catch (Exception e) {
                // Any failure while reading the history is logged, and the key goes to the default
                // handling.
                Logger.log(e);
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
