/*
 * WebViewClient for WebContainer. It shows the spinner while pages load and reports each started
 * URL to BrowserActivity's URL listener. It replaces remote load failures with pages unpacked from
 * local zip packages. It also routes every navigation itself: market links go to an external
 * handler, taobao and tmall links go to the app when it can open them, and other links load in the
 * same WebView.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;

class ContainerWebViewClient extends WebViewClient {
	final WebContainer container;

	ContainerWebViewClient(WebContainer container) {
		this.container = container;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Hides the spinner that onPageStarted or shouldOverrideUrlLoading made visible.
		container.progressBar.setVisibility(View.GONE);
	}

	/**
	 * 实时获取Url地址
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (BrowserActivity.getUrlListener() != null) {
			BrowserActivity.getUrlListener().onUrlChanged(url);
		}
		Logger.debug("debug", "to : " + url);
		container.progressBar.setVisibility(View.VISIBLE);
		container.progressBar.bringToFront();
	}

	/**
	 * 进行加载错误处理
	 * 
	 * @param view
	 *            WebView 视图
	 * @param errorCode
	 *            加载错误码
	 * @param description
	 *            错误描述
	 * @param failingUrl
	 *            无效url
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.debug("debug", "errorCode : " + errorCode + " failingUrl : " + failingUrl);
		if (failingUrl.contains("file:///")) {
			return;
		} else {
			// Stores the failing URL in container.url, which loadPage reads.
			container.url = failingUrl;
			String flag = container.findParam(failingUrl, "flag");
			if (flag != null) {
				String result = SdkHelper.unpackAndGetUrl(container.context, "award.zip", "award/shiwu.html", true);
				String param = container.getParamValue(failingUrl, "data");
				String pageLink = result + "?" + param;
				view.loadUrl(pageLink);
			} else {
				// Without a flag parameter, the generic packaged error page is shown in the
				// container's WebView.
				SdkHelper.loadPackedPage(container.context, container.webView, "error.zip", "error/error.html", false);
			}
		}
	}

	/**
	 * 拦截页面跳转，在onPageStarted()之前执行
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("debug", "shouldOverrideUrlLoading L " + url);
		if (container.isMarketUrl(url)) {
			container.progressBar.setVisibility(View.VISIBLE);
			container.progressBar.bringToFront();
			container.openInBrowser(url);
			container.progressBar.setVisibility(View.GONE);
		} else if (url.contains("taobao.com") || url.contains(AppConfig.tmallDomain)) {
			if (container.isPackageInstalled(AppConfig.taobaoPackage)) {
				// When the app is installed but the intent fails, the link loads in the WebView
				// instead.
				if (!container.openTaobaoLink(url)) {
					container.progressBar.setVisibility(View.VISIBLE);
					container.progressBar.bringToFront();
					view.loadUrl(url);
				}
			} else {
				container.progressBar.setVisibility(View.VISIBLE);
				container.progressBar.bringToFront();
				view.loadUrl(url);
			}
		} else {
			// URLs containing "tel:" are neither loaded nor passed to another handler.
			if (url.indexOf("tel:") < 0) {
				container.progressBar.setVisibility(View.VISIBLE);
				container.progressBar.bringToFront();
				view.loadUrl(url);
			}
		}
		// Returning true stops the WebView from loading on its own, so each branch above must load
		// or dispatch the URL itself.
		return true;
	}
}
