/*
 * Runs the demo app from a command line. main passes the arguments on as button labels through a
 * system property, runs the nested Robolectric test through JUnitCore, prints each failure trace
 * and exits with 0 or 1. Run.start launches MainTest with a local GameServer, waits for it to
 * settle, renders the decor view to a PNG, and prints the buttons it finds. It then presses each
 * named label in turn. After each step, report prints only what is new since the last report,
 * using the counter fields as cursors into the toast, dialog, notification, Unity message and
 * server request lists.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the demo app's MainTest as Android would, with Robolectric as the host and the
 * server stand-in running; saves the screen as target/start/screen.png, lists the buttons, then presses
 * the buttons named on the command line, in order, printing what each produced.
 * Run through start.sh: bash start.sh 登录 获得当前用户信息
 */
public class Start {

	public static void main(String[] args) {
		// JUnitCore creates the test instance itself and passes it no arguments, so the labels
		// travel in a system property. They are joined with newlines so that labels containing
		// spaces stay whole.
		System.setProperty("start.buttons", String.join("\n", args));
		Result result = new JUnitCore().run(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {

		private GameServer server;
		/**
		 * Each counter is the number of entries already printed from its list, so report skips
		 * those and prints only newer ones.
		 */
		private int requests, toasts, dialogs, unity, notifications;

		@Test
		public void start() throws Exception {
			server = GameServer.start(0).useAsProxy();
			// Sends android.util.Log output to standard output, alongside the report lines.
			ShadowLog.stream = System.out;
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Application app = RuntimeEnvironment.getApplication();
			MainTest main = Robolectric.buildActivity(MainTest.class).setup().get();
			settle();
			report(app, "start");

			View root = main.getWindow().getDecorView();
			File png = new File("target/start/screen.png");
			png.getParentFile().mkdirs();
			// Each side is at least 1, because createBitmap rejects a zero size, which a view that
			// has not been laid out can report.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screen saved: " + png.getAbsolutePath());

			List<Button> buttons = new ArrayList<>();
			collect(root, buttons);
			System.out.println("== buttons:");
			for (Button b : buttons) {
				System.out.println("   " + b.getText());
			}

			// With no arguments the property is empty, so split yields a single empty label, which
			// is skipped.
			for (String label : System.getProperty("start.buttons", "").split("\n")) {
				if (label.isEmpty()) {
					continue;
				}
				Button button = null;
				// There is no break, so if several buttons share a label, the last one in tree
				// order is pressed.
				for (Button b : buttons) {
					if (label.contentEquals(b.getText())) {
						button = b;
					}
				}
				System.out.println("== press " + label + (button == null ? ": no such button" : ""));
				if (button != null) {
					// A RuntimeException from the click or from settle is printed, and the
					// remaining labels are still pressed. report still runs, showing what the
					// press produced before it failed.
					try {
						button.performClick();
						settle();
					} catch (RuntimeException e) {
						System.out.println("   the app crashed: " + e);
					}
					report(app, label);
				}
			}
			server.stop();
		}

		/** Runs the main looper until the app's worker threads and the looper are quiet (bounded). */
		private void settle() throws InterruptedException {
			// Stops after 15 quiet rounds in a row, about 1.5 s with no new server request and an
			// idle looper, or after 15 s overall. Any new request, or a looper that is not idle,
			// resets the count to zero.
			long end = System.currentTimeMillis() + 15000;
			int quiet = 0;
			while (quiet < 15 && System.currentTimeMillis() < end) {
				int before = server.requests.size();
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
				quiet = server.requests.size() == before && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			}
		}

		private void report(Application app, String what) {
			List<Toast> shownToasts = shadowOf(app).getShownToasts();
			for (; toasts < shownToasts.size(); toasts++) {
				List<String> texts = new ArrayList<>();
				View view = shownToasts.get(toasts).getView();
				if (view != null) {
					collectText(view, texts);
				}
				// A toast with no view falls back to the text of the latest toast.
				System.out.println("   toast: " + (view != null ? texts : ShadowToast.getTextOfLatestToast()));
			}
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (; dialogs < shown.size(); dialogs++) {
				Dialog d = shown.get(dialogs);
				List<String> texts = new ArrayList<>();
				if (d.getWindow() != null) {
					collectText(d.getWindow().getDecorView(), texts);
				}
				System.out.println("   dialog: " + d.getClass().getSimpleName() + " showing=" + d.isShowing() + " " + texts);
			}
			// Started activities and services are queues that getNextStarted… drains one by one,
			// so they need no cursor field.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
				System.out.println("   activity started: " + i + extras(i));
			}
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
				System.out.println("   service started: " + i + extras(i));
			}
			List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
			for (; notifications < posted.size(); notifications++) {
				Notification n = posted.get(notifications);
				System.out.println("   notification: " + n.tickerText + " " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
			}
			for (; unity < UnityPlayer.MESSAGES.size(); unity++) {
				System.out.println("   unity: " + String.join(" | ", UnityPlayer.MESSAGES.get(unity)));
			}
			for (; requests < server.requests.size(); requests++) {
				GameServer.Request r = server.requests.get(requests);
				System.out.println("   server got: " + r.method + " " + r.path + " " + r.params);
			}
		}

		/**
		 * Returns "" when there are no extras, so the result can always be appended. Otherwise it
		 * builds " extras { k=v k=v }" in the bundle's key order.
		 */
		private static String extras(Intent i) {
			Bundle b = i.getExtras();
			if (b == null) {
				return "";
			}
			StringBuilder s = new StringBuilder(" extras {");
			for (String k : b.keySet()) {
				s.append(' ').append(k).append('=').append(b.get(k));
			}
			return s.append(" }").toString();
		}

		/**
		 * Collects depth first, so buttons come out in view-tree order. A Button is not a
		 * ViewGroup, so its inside is never searched.
		 */
		private static void collect(View v, List<Button> out) {
			if (v instanceof Button) {
				out.add((Button) v);
			} else if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					collect(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}

		/**
		 * A TextView with text is recorded; only ViewGroups are descended, and empty TextViews are
		 * skipped.
		 */
		private static void collectText(View v, List<String> out) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.add(((TextView) v).getText().toString());
			} else if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					collectText(((ViewGroup) v).getChildAt(i), out);
				}
			}
		}
	}
}
