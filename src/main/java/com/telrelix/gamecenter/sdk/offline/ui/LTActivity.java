/*
 * Base activity that makes its window full-screen with no title, then runs the subclass's
 * initViews and initData in that order during onCreate. Subclasses should add their content in
 * initViews, since window features are requested just before it. The shared static layout params
 * are for building views in code.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.LoadingDialog;

public abstract class LTActivity extends Activity implements ActivityInit {

  protected static final LayoutParams WRAP_CONTENT_PARAMS = new LayoutParams(LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT);
  protected static final LayoutParams MATCH_PARENT_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT);

  protected Context context;

  private LoadingDialog loadingDialog = null;

  public void requestNoTitle() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    requestNoTitle();
    initViews();
    initData();
  }

}
