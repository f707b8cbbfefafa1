/*
 * Sticky service that drives local reminder notifications. Each start fills the static notices
 * list with six localized title and content pairs if it is empty, then starts a NotifyCheckThread
 * that receives this service. The package-visible methods let code holding the service show a
 * random notice or schedule alarm broadcasts. Alarms go out as broadcasts limited to this app's
 * package: com.sdk.show_notice repeats daily from a notice's time, and com.sdk.notify repeats
 * every given number of days.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.model.Notice;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

import java.util.ArrayList;
import java.util.Random;

public class NotifyService extends Service {

	/**
	 * Static, so the list persists across service instances in the same process and initNotices
	 * fills it once.
	 */
	private static final ArrayList<NotifyInfo> notices = new ArrayList<NotifyInfo>();

	// ******************************** Method here ********************************
	private void startWorker() {
		// Every start command launches another checker thread; earlier ones are not stopped here.
		NotifyCheckThread checker = new NotifyCheckThread(this);
		checker.start();
	}

	void showNotification(int noticeId) {

		Log.d("debug", "login1");
		String title, content;

		// 随机选取一条通知，超出范围时不显示
		Random rand = new Random();
		Log.d("debug", "login2");
		// Draws 0 to 8. With the six notices initNotices adds, draws of 6, 7 or 8 end below
		// without a notification, so a third of calls show nothing.
		noticeId = rand.nextInt(9);
		Log.d("debug", "login3");
		Log.d("debug", "login4");
		if (noticeId < 0 || noticeId >= notices.size()) {
			Log.d("debug", "login7");
			return;
		}
		Log.d("debug", "login5");
		NotifyInfo info = notices.get(noticeId);
		Log.d("debug", "login6");
		Log.d("debug", "login8");
		title = info.title;
		Log.d("debug", "login9");
		content = info.content;
		Log.d("debug", "login10");
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("debug", "login11");
		Notification notification = new Notification(
				android.R.drawable.stat_notify_more, title,
				System.currentTimeMillis());
		Log.d("debug", "login12");
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		Log.d("debug", "login13");
		notification.tickerText = title;
		Log.d("debug", "login14");
		Intent intent = new Intent(this, NotificationActivity.class);
		Log.d("debug", "login15");
		intent.putExtra("action", "login_game");
		Log.d("debug", "login16");
		intent.putExtra("type", 0);
		Log.d("debug", "login17");
		intent.putExtra("data", this.getPackageName());
		Log.d("debug", "login18");
		intent.putExtra("id", 1012);
		Log.d("debug", "login19");

		// FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this intent but replaces its
		// extras with these.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("debug", "login20");
		notification.setLatestEventInfo(this, title, content, pendingIntent);
		Log.d("debug", "login21");
		// The fixed id 1012 makes each new notice replace the previous one instead of stacking.
		notificationManager.notify(1012, notification); // 通知一下才会生效噢～
		Log.d("debug", "login22");
	}

	void scheduleAlarm(Notice notice) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Implicit broadcast, pinned to this package by setPackage so only this app's receivers
		// get it.
		Intent intent = new Intent("com.sdk.show_notice");
		intent.putExtra("title", notice.title);
		intent.putExtra("content", notice.name);
		intent.putExtra("type", notice.type);
		intent.putExtra("id", notice.id);
		// Type 1 passes packageName; any other type passes pkgName.
		intent.putExtra("data", notice.type == 1 ? notice.packageName : notice.pkgName);
		intent.setPackage(getPackageName());
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier PendingIntent for this
		// action, since extras do not count in matching, so only the latest notice stays
		// scheduled.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// First fires at notice.time, in wall-clock ms, waking the device, then every 86,400,000
		// ms, one day.
		am.setRepeating(AlarmManager.RTC_WAKEUP, notice.time, 24 * 60 * 60
				* 1000, pi);
	}

	private void initNotices() {
		// Only an empty list is filled, so repeated starts add no duplicates.
		if (notices == null || notices.size() <= 0) {
			NotifyInfo info = null;
			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_1");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_1");
			notices.add(info);

			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_2");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_2");
			notices.add(info);

			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_3");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_3");
			notices.add(info);

			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_4");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_4");
			notices.add(info);

			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_5");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_5");
			notices.add(info);

			info = new NotifyInfo();
			info.title = LocalizeHelper.getLocalizedString(this,
					"notic_title_6");
			info.content = LocalizeHelper.getLocalizedString(this,
					"notic_content_6");
			notices.add(info);
		}
	}

	public void scheduleRepeatingNotify(Context context, int time) {
		Log.d("debug", "将在 ： " + time + " 后显示");
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.sdk.notify");
		intent.setPackage(context.getPackageName());
		// Same FLAG_CANCEL_CURRENT rule: a new call replaces the earlier com.sdk.notify schedule.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// time counts days: time 3 gives 3 × 86,400,000 = 259,200,000 ms, used both as the delay
		// from now and as the repeat interval. The 24L makes the product long, so large counts do
		// not overflow int.
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + time * 24L * 60 * 60 * 1000, time
						* 24L * 60 * 60 * 1000, pi);
	}

	// ******************************** Method ends ********************************

	// ******************************** Override here ********************************

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("debug", "onStartCommand");
		// Runs on every start command, not only the first.
		initNotices();
		startWorker();
		// START_STICKY: the system restarts the service after killing it.
		return START_STICKY;
	}

	// ******************************** Override ends ********************************
}
