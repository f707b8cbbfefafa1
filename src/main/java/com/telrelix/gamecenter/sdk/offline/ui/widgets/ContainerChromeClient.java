/*
 * Chrome client installed on WebContainer's WebView. It keeps the container but overrides no
 * callbacks.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.webkit.WebChromeClient;

class ContainerChromeClient extends WebChromeClient {
	final WebContainer container;

	ContainerChromeClient(WebContainer container) {
		this.container = container;
	}

}
