/*
 * Setup contract that LTActivity.onCreate calls as initViews, then initData.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

public interface ActivityInit {

  public void initViews();

  public void initData();

}
