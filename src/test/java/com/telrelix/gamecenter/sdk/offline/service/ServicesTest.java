/*
 * Runs the SDK's background services, its alarm receiver and the location report under Robolectric
 * against the local GameServer, then checks what reached the server or the screen. A service start
 * requested through the shadow context is only recorded, not run, so each test pulls the recorded
 * intent or builds the service or activity itself with Robolectric. It then uses the inherited
 * waitFor to wait for a condition on ServiceRoutes' recorded requests, the scheduled alarms or the
 * latest dialog. activity, server and waitFor come from SvcTestSupport, and HandlerDispatcher's
 * static fields carry state between the SDK calls and the assertions.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.SvcTestSupport;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.helper.ConfigPrefs;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;
import com.telrelix.gamecenter.sdk.offline.ui.invite.InviteGameDialog;

import gameserver.GameServer;
import gameserver.ServiceRoutes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33-37 and 39: the services, the receiver and the location report. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends SvcTestSupport {

	/** Job 37: queued events reach the stand-in's event endpoint through AnalysisService, each once (batches of 5). */
	@Test
	public void analyticsEventsReachServer() throws Exception {
		ProtocolMessage.sendCancel();
		// The nanoTime suffix makes this run's event data unique, so the exactly-once counts below
		// are not disturbed by events already recorded in the static ServiceRoutes.events list.
		String tag = "evt" + System.nanoTime() + "-";
		for (int i = 0; i < 7; i++) {
			ProtocolMessage.sendText(tag + i);
		}
		// The empty loop drops the other service requests the SDK made until it reaches the one
		// for AnalysisService.
		Intent started;
		while ((started = shadowOf(activity).getNextStartedService()) != null
				&& !AnalysisService.class.getName().equals(started.getComponent().getClassName())) {
		}
		// Running the service with the intent the SDK built gives it the same extras a real start
		// would.
		Robolectric.buildService(AnalysisService.class, started).create().startCommand(0, 1);
		// Waits for a type 19 event and for the last text (index 6); with batches of five, the
		// seven texts go out as 5 and then 2, so seeing text 6 means the second batch arrived too.
		waitFor("events uploaded", () -> ServiceRoutes.events.stream().anyMatch(e -> e.optInt("type") == 19)
				&& ServiceRoutes.events.stream().anyMatch(e -> e.optString("data").equals("26|" + tag + "6|")));
		// Each of the seven texts must appear exactly once as 26|text|, so a text sent in both
		// batches or dropped between them fails here.
		for (int i = 0; i < 7; i++) {
			String data = "26|" + tag + i + "|";
			assertEquals(data, 1, ServiceRoutes.events.stream().filter(e -> e.optString("data").equals(data)).count());
		}
		assertNotNull(HandlerDispatcher.logConfig);
	}

	/** Job 35: back on day one, then 5 days away: NotifyService schedules the reminder and today's pushed notice; AlarmReceiver posts it. */
	@Test
	public void notifyServiceSchedulesNoticeAndReceiverPostsIt() throws Exception {
		// The first visit is five days ago and the last visit one hour after it; the configs prefs
		// are cleared first so earlier values do not change this history.
		long day = 86400000L;
		long now = System.currentTimeMillis();
		activity.getSharedPreferences("configs", 0).edit().clear().commit();
		ConfigPrefs.saveFirstTime(activity, now - 5 * day);
		ConfigPrefs.saveLastTime(activity, now - 5 * day + 3600000L);
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The show_notice alarm is set only after today's notices come back from the server, hence
		// the wait; operation is checked because an alarm set with a listener has no
		// PendingIntent.
		waitFor("notice scheduled", () -> alarms.getScheduledAlarms().stream().anyMatch(a -> a.operation != null
				&& "com.sdk.show_notice".equals(shadowOf(a.operation).getSavedIntent().getAction())));
		// For this history the test expects the repeating reminder to be set with a four-day
		// interval.
		assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getIntervalMs() == 4 * day));
		Intent notice = alarms.getScheduledAlarms().stream().map(a -> shadowOf(a.operation).getSavedIntent())
				.filter(i -> "com.sdk.show_notice".equals(i.getAction())).findFirst().get();
		// A second notice follows; the first notification keeps its own tap data.
		for (Intent sent : new Intent[] {notice, new Intent(notice).putExtra("id", 3002).putExtra("data", "other")}) {
			// The alarm shadow does not fire alarms, so each intent is handed to every receiver
			// registered for its action, which is how AlarmReceiver gets it.
			for (BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(sent)) {
				receiver.onReceive(activity.getApplication(), sent);
			}
		}
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 3001 must still hold the first notice's tap intent after 3002 is posted; if
		// both notices shared one PendingIntent whose extras were updated, data would read other.
		Notification posted = shadowOf(nm).getNotification(3001);
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(1, tap.getIntExtra("type", -1));
		assertEquals("com.letanginc.hijoy", tap.getStringExtra("data"));
		assertEquals(3001, tap.getIntExtra("id", -1));
	}

	/** Job 35: of today's pushed notices, the nearest upcoming one gets the alarm, not the passed ones. */
	@Test
	public void nearestUpcomingNoticeIsScheduled() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		server.route("/bigbear/pushMsg", req -> {
			JSONArray list = new JSONArray();
			// The three notices are 30 s in the past, 15 s ahead and 90 s ahead; only 3101, the
			// one 15 s away, should get the alarm.
			long[] fromNow = {-30000L, 15000L, 90000L};
			for (int i = 0; i < 3; i++) {
				String time = format.format(new Date(System.currentTimeMillis() + fromNow[i]));
				list.put(new JSONObject().put("id", 3100 + i).put("type", 0).put("title", "t").put("name", "n").put("time", time));
			}
			return GameServer.Reply.json(new JSONObject().put("data", new JSONObject().put("switch", 1).put("message_list", list)));
		});
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		waitFor("nearest notice scheduled", () -> noticeIds(alarms).contains(3101));
		// Comparing with a one-element list also shows that neither the passed notice 3100 nor the
		// later 3102 was scheduled.
		assertEquals(List.of(3101), noticeIds(alarms));
	}

	private static List<Integer> noticeIds(ShadowAlarmManager alarms) {
		// Collects the id extra (-1 when missing) of each scheduled show_notice intent, in the
		// order the shadow lists the alarms.
		return alarms.getScheduledAlarms().stream().map(a -> shadowOf(a.operation).getSavedIntent())
				.filter(i -> "com.sdk.show_notice".equals(i.getAction())).map(i -> i.getIntExtra("id", -1)).toList();
	}

	/** Job 35: a reminder every 30 days first fires in 30 days and repeats every 30 days. */
	@Test
	public void monthlyReminderIsThirtyDaysAway() {
		// 30 days is 2,592,000,000 ms.
		long month = 30 * 86400000L;
		// get() builds the service without calling onCreate, so only scheduleRepeatingNotify runs.
		Robolectric.buildService(NotifyService.class).get().scheduleRepeatingNotify(activity, 30);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(month, alarm.getIntervalMs());
		// The first trigger must be at least 30 days minus one minute ahead; the minute allows for
		// the time between scheduling and this check.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + month - 60000L);
	}

	/** Job 33: a message of type 101 shows the invite dialog. */
	@Test
	public void inviteDialogShowsForMsgType101() throws Exception {
		// The type 101 is given both as the msgType extra and inside the JSON content.
		Intent intent = new Intent(activity, AlertMsgDialogActivity.class).putExtra("msgType", 101)
				.putExtra("msgContent", "{\"type\":101,\"nickname\":\"小熊\",\"content\":\"一起来玩吧\",\"appid\":0}");
		Robolectric.buildActivity(AlertMsgDialogActivity.class, intent).setup();
		waitFor("invite dialog shown", () -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog);
	}

	/** Job 33: a message that cannot be read closes the activity. */
	@Test
	public void unreadableMessageClosesTheActivity() {
		Intent intent = new Intent(activity, AlertMsgDialogActivity.class).putExtra("jsonData", "not json");
		// setup runs create through resume; by then an activity given jsonData that cannot be
		// parsed has already called finish.
		assertTrue(Robolectric.buildActivity(AlertMsgDialogActivity.class, intent).setup().get().isFinishing());
	}

	/** Job 33: the invite path through CheckUpdateService: the message check pools the invite, the next start shows it. */
	@Test
	public void cachedInviteFromMessageCheckIsShown() throws Exception {
		SingleAPI.showInviteGameDialog(activity);
		Intent started = shadowOf(activity).getNextStartedService();
		// showInviteGameDialog may request other services first; the loop moves on until it
		// reaches the CheckUpdateService intent.
		while (!CheckUpdateService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(activity).getNextStartedService();
		}
		// The first start runs the message check, which puts the invite into
		// HandlerDispatcher.messagePool.
		Robolectric.buildService(CheckUpdateService.class, started).create().startCommand(0, 1);
		waitFor("invite pooled", () -> !HandlerDispatcher.messagePool.isEmpty());
		// A second start with the same intent (startId 2) finds the pooled invite and shows it.
		Robolectric.buildService(CheckUpdateService.class, started).create().startCommand(0, 2);
		waitFor("invite dialog shown", () -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog);
	}

	/** Job 36: the update check shows the dialog when the stand-in offers a newer version. */
	@Test
	public void updateCheckShowsDialogForNewerVersion() throws Exception {
		// type 1 selects the update check; any AlertDialog appearing is taken as the update
		// prompt.
		Intent intent = new Intent(activity, CheckUpdateService.class).putExtra("type", 1);
		Robolectric.buildService(CheckUpdateService.class, intent).create().startCommand(0, 1);
		waitFor("update dialog shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	/** Job 34: the message service attaches the float icon; a tap opens the message dialog activity. */
	@Test
	public void messageIconOpensMessageDialog() {
		// Sets the top task to a component in this app's own package before the service starts.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity.getPackageName(), "Game");
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
		String json = "{\"id\":1,\"data\":\"{}\",\"send_time\":\"2026-01-01 10:00:00\"}";
		Intent intent = new Intent("showmsg_icon").setPackage(activity.getPackageName()).putExtra("jsonData", json);
		// The intent is addressed to this package with the showmsg_icon action and carries the
		// message JSON the icon later passes on.
		MessageService service = Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1).get();
		// A parent means the float view was added to a window.
		assertTrue(service.floatView.getParent() != null);
		service.floatView.performClick();
		Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(AlertMsgDialogActivity.class.getName(), open.getComponent().getClassName());
		// The tap forwards the same jsonData string unchanged to AlertMsgDialogActivity.
		assertEquals(json, open.getStringExtra("jsonData"));
		// Restarted by the system after being killed: a null intent, the icon comes back.
		service.onStartCommand(null, 0, 2);
		assertTrue(service.floatView.getParent() != null);
	}

	/** Job 39: a location fix is reported to the stand-in. */
	@Test
	public void locationIsReported() throws Exception {
		// Both location permissions are granted and the network provider is enabled so the SDK can
		// subscribe; simulateLocation then hands the fix to the registered listeners.
		shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		SdkAPI.locationByBaidu();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf(lm).simulateLocation(fix);
		waitFor("location reported", () -> !ServiceRoutes.locations.isEmpty());
		// x carries the longitude and y the latitude, both sent as text.
		assertEquals("116.4", ServiceRoutes.locations.get(0).getString("x"));
		assertEquals("39.9", ServiceRoutes.locations.get(0).getString("y"));
	}
}
