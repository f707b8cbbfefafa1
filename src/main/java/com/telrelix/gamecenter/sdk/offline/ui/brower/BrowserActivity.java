package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.helper.SdkHelper;
import com.telrelix.gamecenter.sdk.offline.ui.LTActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WebContainer;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity twin of BrowserDialog: shows "home_page_url" with the "param_key"/"param_values" pairs
 * and the client info appended. Unless "screen" is "full_screen", a header holds the
 * "home_page_title", a back button (left) and a refresh button (right).
 */
public class BrowserActivity extends LTActivity {

    /** Told of every page the WebView starts to load. */
    public interface UrlListener {
        void onUrlChanged(String url);
    }

    static UrlListener urlListener = null;

    WebContainer webContainer = null;
    String homeUrl = null, url = null;
    ImageView backButton = null, refreshButton = null;
    BitmapCache resourceLoader = null;

    /** what = 8: show the server's message; 9: load the url (WebView calls stay on this thread). */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                Toast.makeText(BrowserActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 9) {
                webContainer.getWebView().loadUrl((String) msg.obj);
            }
        }
    };

    public static UrlListener getUrlListener() {
        return urlListener;
    }

    public void initViews() {
        resourceLoader = BitmapCache.getInstance(this);
        RelativeLayout rootLayout = new RelativeLayout(this);
        webContainer = new WebContainer(this, new ActivityFinishListener(this));
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!"full_screen".equals(getIntent().getStringExtra("screen"))) {
            RelativeLayout headerLayout = new RelativeLayout(this);
            headerLayout.setId(4119);
            headerLayout.setBackgroundDrawable(resourceLoader.getDrawable("assets/pic/draw_browser.png"));
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rootLayout.addView(headerLayout, headerParams);

            backButton = new ImageView(this);
            backButton.setImageDrawable(resourceLoader.getDrawable("assets/pic/draw_btn_back_bg.png"));
            backButton.setOnClickListener(new BackClickListener(this));
            backButton.setOnTouchListener(new ActivityBackTouchListener(this));
            addToHeader(headerLayout, backButton, RelativeLayout.ALIGN_PARENT_LEFT);

            refreshButton = new ImageView(this);
            refreshButton.setImageDrawable(resourceLoader.getDrawable("assets/pic/draw_iv_refresh.png"));
            refreshButton.setOnClickListener(new ReloadClickListener(this));
            refreshButton.setOnTouchListener(new ActivityRefreshTouchListener(this));
            addToHeader(headerLayout, refreshButton, RelativeLayout.ALIGN_PARENT_RIGHT);

            TextView titleView = new TextView(this);
            titleView.setText(getIntent().getStringExtra("home_page_title"));
            titleView.setTextSize(20.0F);
            titleView.setTextColor(Color.WHITE);
            addToHeader(headerLayout, titleView, RelativeLayout.CENTER_IN_PARENT);
            webParams.addRule(RelativeLayout.BELOW, 4119);
        }
        rootLayout.addView(webContainer, webParams);
        setContentView(rootLayout);
    }

    private void addToHeader(RelativeLayout header, android.view.View view, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(rule);
        header.addView(view, params);
    }

    /**
     * Builds the url the way BrowserDialog does; with "is_show_default" the bundled award page
     * wraps it.
     */
    public void initData() {
        Bundle extras = getIntent().getExtras();
        homeUrl = getIntent().getStringExtra("home_page_url");
        boolean isDefaultPage = extras.getBoolean("is_show_default") && extras.getString("default_page_url") != null;
        url = homeUrl + (homeUrl.contains("?") ? "" : "?");
        if (isDefaultPage) {
            url = url + (url.endsWith("?") ? "" : "&") + "flag=1";
        }
        ArrayList<String> keys = extras.getStringArrayList("param_key");
        ArrayList<String> values = extras.getStringArrayList("param_values");
        for (int index = 0; keys != null && values != null && index < Math.min(keys.size(), values.size()); index++) {
            url = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + keys.get(index) + "=" + values.get(index);
        }
        url = SdkHelper.buildUrl(url);
        if (isDefaultPage) {
            url = SdkHelper.unpackAndGetUrl(this, "award.zip", "award/shiwu.html", true) + "?" + url;
        }
        webContainer.getWebView().loadUrl(url);
    }

    /** Lets the user pick the picture the page's avatar upload sends. */
    void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                webContainer.getJsInterface().bitmap = bitmap;
                new AvatarUploadThread(webContainer.getJsInterface(),
                        new BrowserCallback(this, webContainer.getJsInterface())).start();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Back through the history as BrowserDialog does: a local (file:///) page is skipped together
     * with the page it stands in for; with nothing left the activity closes.
     */
    @Override
    public void onBackPressed() {
        WebBackForwardList list = webContainer.getWebView().copyBackForwardList();
        int index = list.getCurrentIndex() - 1;
        if (list.getCurrentItem() != null && list.getCurrentItem().getUrl().contains("file:///")) {
            index--;
        }
        while (index >= 0 && list.getItemAtIndex(index).getUrl().contains("file:///")) {
            index -= 2;
        }
        if (index >= 0) {
            webContainer.getWebView().goBackOrForward(index - list.getCurrentIndex());
        } else {
            super.onBackPressed();
        }
    }
}
