/*
 * Calls SingleAPI.fastLogin on its own thread so the caller does not wait for it.
 */
package com.telrelix.gamecenter.sdk.offline.helper;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

class FastLoginThread
  extends Thread
{
  @Override
  public void run()
  {
    SingleAPI.fastLogin();
  }
}
