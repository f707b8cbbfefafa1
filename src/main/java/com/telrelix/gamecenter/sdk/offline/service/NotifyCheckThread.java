/*
 * Background check that decides which reminder notifications to show or schedule, then arms an
 * alarm for the nearest pending push notice due today. run fetches notices through PushApi. Only
 * when ConfigPrefs.needNotify is true does it compare the first, last and current times to choose
 * a showNotification day count and a scheduleRepeatingNotify argument on the owning NotifyService.
 * It then scans the notices for one that PrefsStore has not marked done, that falls on today's
 * calendar day, and whose time is the soonest still in the future. That notice goes to
 * scheduleAlarm.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.helper.ConfigPrefs;
import com.telrelix.gamecenter.sdk.offline.helper.PrefsStore;
import com.telrelix.gamecenter.sdk.offline.model.Notice;
import com.telrelix.gamecenter.sdk.offline.net.PushApi;

import java.util.ArrayList;
import java.util.Date;

class NotifyCheckThread extends Thread {


    /**
     * Owning service; it supplies the context and receives every show, schedule and alarm call.
     */
    final NotifyService service;

    NotifyCheckThread(NotifyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Context ctx = service.getApplicationContext();
        if (ctx != null) {
            PushApi api = new PushApi(ctx);
            // Notices are fetched before the flag check, so the fetch runs even when needNotify is
            // false and the list is then ignored.
            ArrayList<Notice> notices = api.getPushMessages();
            boolean flag = ConfigPrefs.needNotify(ctx);
            Log.d("debug", "flag : " + flag);
            if (flag) {
                long firstTime = ConfigPrefs.getFirstTime(ctx);
                long now = System.currentTimeMillis();
                long last = ConfigPrefs.getLastTime(ctx);
                long oneDay = 86400000L;
                // True when at least a day has passed since the first time but the last time fell
                // within that first day. Example: first 0, last 0.5 day and now 3.5 days give an
                // interval of 3 days, so showNotification(3) and scheduleRepeatingNotify(ctx, 4)
                // run.
                if (now - firstTime >= oneDay && last - firstTime < oneDay) {
                    Log.d("debug", "第二天没有登录");
                    if (ConfigPrefs.isFirstLogin(ctx)) {
                        service.scheduleRepeatingNotify(ctx, 1);
                    }

                    long interval = now - last;
                    Log.d("debug", "间隔 ： " + interval);
                    // Intervals above eight days or below one day show nothing; the second case
                    // can happen, e.g. first 0, last 0.9 day and now 1.0 day give 0.1 day.
                    if (interval <= oneDay * 8L) {
                        if (interval >= oneDay * 7L) {
                            service.showNotification(7);
                        } else if (interval >= 3L * oneDay) {
                            service.showNotification(3);
                            service.scheduleRepeatingNotify(ctx, 4);
                        } else if (interval >= oneDay) {
                            service.showNotification(1);
                            service.scheduleRepeatingNotify(ctx, 2);
                        }
                    }
                } else {
                    service.scheduleRepeatingNotify(ctx, 1);
                }

                if (notices != null && notices.size() > 0) {
                    int size = notices.size();
                    int index = -1;
                    // Starts at the current epoch millis, far above any same-day remaining time,
                    // so the first future notice replaces it; the loop then keeps the smallest
                    // positive remaining time.
                    long delay = System.currentTimeMillis();
                    for (int i = 0; i < size; i++) {
                        Notice notice = notices.get(i);
                        if (!PrefsStore.isIdDone(ctx, notice.id)) {
                            Date nowDate = new Date(now);
                            Date tempDate = new Date(notice.time);
                            // Same local calendar day by the deprecated Date getters; getDate is
                            // the day of the month, so year and month must also match.
                            if (nowDate.getDate() == tempDate.getDate() && nowDate.getYear() == tempDate.getYear() && nowDate.getMonth() == tempDate.getMonth()) {
                                long tempTime = notice.time - System.currentTimeMillis();
                                if (tempTime < delay) {
                                    // Notices whose time has already passed, with zero or negative
                                    // remaining time, are skipped.
                                    if (tempTime > 0L) {
                                        delay = tempTime;
                                        index = i;
                                    }
                                }
                            }
                        }
                    }
                    if (index >= 0) {
                        service.scheduleAlarm(notices.get(index));
                    }
                }

            }
        }
    }
}
