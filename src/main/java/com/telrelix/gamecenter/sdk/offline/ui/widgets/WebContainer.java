/*
 * A RelativeLayout holding a JavaScript-enabled WebView with a large spinner centred over it. The
 * page gets a JavaScriptInterface under the name "jsi". loadPage rewrites url before loading it:
 * each query parameter whose name contains "token" gets the current account's session token. If no
 * account exists, loadPage starts a login instead of loading. The query helpers, the market and
 * taobao openers and the package check serve ContainerWebViewClient. notifyClose forwards to the
 * CloseCallback.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.helper.ApkInstaller;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.Friend;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;

public class WebContainer extends RelativeLayout {

	/**
	 * Read by loadPage. Within this package, ContainerWebViewClient writes it when a load fails.
	 */
	String url = null;
	WebView webView;
	ProgressBar progressBar;
	public JavaScriptInterface jsInterface = null;
	private CookieManager cookieManager = null;

	private WebChromeClient chromeClient = new ContainerChromeClient(this);
	private WebViewClient viewClient = new ContainerWebViewClient(this);
	Handler handler = new ContainerHandler(this);

	Context context;
	private CloseCallback listener;

	public WebContainer(Context context, CloseCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;

		CookieSyncManager.createInstance(this.context);
		cookieManager = CookieManager.getInstance();
		// CookieManager is app-wide, so accepting cookies here affects every WebView in the
		// process.
		cookieManager.setAcceptCookie(true);

		initViews();
	}

	/**
	 * Returns the whole "key=value" text of the last query item containing param as a substring,
	 * or null if there is no query or no match. Example: ("a?flag=1&data=x", "flag") gives
	 * "flag=1".
	 */
	String findParam(String url, String param) {
		String result = null;
		String[] urlParts = url.split("[?]");
		String[] paramList = urlParts.length > 1 ? urlParts[1].split("[&]") : new String[0];
		for (int i = 0; i < paramList.length; ++i) {
			String item = paramList[i];
			if (item.contains(param)) {
				result = item;
			}
		}
		return result;
	}

	/**
	 * Needs a query string and a matching item. Returns the text after the first "=" and before
	 * any second one. Example: ("a?flag=1&data=abc", "data") gives "abc", and an item with no "="
	 * gives null.
	 */
	final String getParamValue(String url, String param) {
		String result = null;
		String[] urlParts = url.split("[?]");
		String[] paramList = urlParts[1].split("[&]");
		String item = null;
		for (int i = 0; i < paramList.length; ++i) {
			item = paramList[i];
			if (item.contains(param)) {
				result = item;
			}
		}
		String[] pairList = result.split("[=]");
		String value = null;
		if (pairList.length > 1) {
			value = pairList[1];
		}
		return value;
	}

	final boolean isMarketUrl(String url) {
		return url.toLowerCase().indexOf("market://") != -1;
	}

	final void openInBrowser(String url) {
		ApkInstaller.openUrl(context, url);
	}

	private void initViews() {
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleLarge);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(params);
		// params is the same object just given to progressBar, so this rule still applies.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		webView = new WebView(context);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		// Replaces the outside-overlay style set above, so inside overlay is the style that stays.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		try {
			// The cast fails when context is not a BrowserActivity. In that case the interface is
			// built from the plain context, and the exception is logged.
			jsInterface = new JavaScriptInterface((BrowserActivity) context,
					this);
		} catch (Exception e) {
			jsInterface = new JavaScriptInterface(context, this);
			Logger.logException(e);
		}
		webView.addJavascriptInterface(jsInterface, "jsi");
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(webView);
		// Added after the WebView so the spinner draws on top of it.
		addView(progressBar);
		webView.requestFocus();
	}

	public WebView getWebView() {
		return this.webView;
	}

	public String appendParams(String oriUri, String[][] params) {
		String url = oriUri;
		if (params != null && params.length > 0) {
			if (!oriUri.contains("?")) {
				url += "?";
			}
			for (int i = 0; i < params.length; i++) {
				String[] p = params[i];
				String name = p[0];
				String value = "";
				if (p.length > 1) {
					value = p[1];
				}
				if (!url.endsWith("?") && !url.endsWith("&")) {
					url += "&";
				}
				String newParam = name + "=" + value;
				url += newParam;
			}
		}
		return url;
	}

	public boolean isPackageInstalled(String packageName) {
		boolean flag = false;
		try {
			PackageManager pm = context.getPackageManager();
			// A package that is not installed throws here, so the result is false.
			PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (pInfo != null) {
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
		} catch (Error error) {
			flag = false;
		}
		return flag;
	}

	public JavaScriptInterface getJsInterface() {
		return jsInterface;
	}

	public boolean openTaobaoLink(String url) {
		boolean open = false;
		Logger.debug("debug", "OpenTaobaoTmallLink : " + url);
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.setData(uri);
			// The intent is pinned to the taobao app only for taobao or tmall hosts when the app
			// is installed. Otherwise the system picks the handler.
			if (host.trim().endsWith("taobao.com")
					|| host.trim().endsWith(AppConfig.tmallDomain)) {
				if (isPackageInstalled(AppConfig.taobaoPackage)) {
					i.setPackage(AppConfig.taobaoPackage);
				}
			}
			context.startActivity(i);
			// true means only that startActivity did not throw. A null host or a missing handler
			// ends in the catch and returns false.
			open = true;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return open;
	}

	public void loadPage() {
		try {
			String[] urlParts = url.split("[?]");
			String[] paramList = null;
			if (urlParts.length > 1) {
				String params = urlParts[1];
				// Trimming a leading or trailing "&" keeps split from producing empty items.
				// Example: "&a=1&" becomes "a=1".
				if (params.startsWith("&")) {
					params = params.substring(1);
				}
				if (params.endsWith("&")) {
					params = params.substring(0, params.length() - 1);
				}
				paramList = params.split("[&]");
			}
			// For a URL without a query, paramList is still null here and this throws. The outer
			// catch then logs it and loads url unchanged.
			String[][] pairs = new String[paramList.length][2];
			if (paramList != null && paramList.length > 0) {
				boolean ready = true;
				for (int i = 0; i < paramList.length; i++) {
					String[] tempParams = paramList[i].split("[=]");

					// 检测token值
					String key = tempParams[0];
					pairs[i][0] = key;
					String value = "";
					// A key is matched when "token" appears anywhere in its name,
					// case-sensitively. Any value the URL carried for it is discarded.
					if (key.contains("token")) {
						try {
							Friend f = AccountAPI.getCurrentAccount();
							if (f != null) {
								ready = true;
								value = f.session.token;
							} else {
								// With no account, the spinner shows and a login starts, ready
								// becomes false, and this call returns without loading anything.
								handler.sendEmptyMessage(1);
								new LoginThread(this).start();
								ready = false;
								value = "";
							}
						} catch (Exception e) {
							Logger.logException(e);
						}
					} else {
						if (tempParams.length > 1) {
							value = tempParams[1];
						} else {
							value = "";
						}
					}
					pairs[i][1] = value;
				}
				String parsedUri = appendParams(urlParts[0], pairs);
				// appendParams returns a non-null string for these inputs, so the final loadUrl
				// below runs only after an exception.
				if (parsedUri != null) {
					if (ready) {
						webView.loadUrl(parsedUri);
					}
					return;
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		webView.loadUrl(url);
	}

	public void notifyClose() {
		// Does nothing when no CloseCallback was given.
		if (listener != null) {
			listener.onClose();
		}
	}
}
