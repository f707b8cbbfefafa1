/*
 * Checks that the package-change receivers declared in the manifest turn a package-added and a
 * package-removed broadcast into Handler messages. The test registers a main-looper Handler
 * through PackageStatusReceiver.addHandler and delivers both intents to every receiver the shadow
 * application resolves for them. It then runs the main looper before comparing the recorded
 * messages.
 */
package com.telrelix.gamecenter.sdk.offline.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageStatusReceiverTest {

	@Test
	public void manifestReceiverReportsAddedAndRemovedPackages() {
		List<String> received = new ArrayList<>();
		PackageStatusReceiver.addHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Each message is recorded as what:obj, so the expected list checks both the
				// message code for each action and that obj carries the package name from the
				// package: URI.
				received.add(msg.what + ":" + msg.obj);
			}
		});

		// Robolectric's manifest reader drops <data scheme>, so the system's delivery is done here
		// to the receivers the manifest registers for each action.
		Application app = RuntimeEnvironment.getApplication();
		for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
			Intent intent = new Intent(action, Uri.parse("package:com.example.game"));
			for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
				receiver.onReceive(app, intent);
			}
		}
		// The receivers only post to the main looper, so the handler has not run until the looper
		// is idled here; without this the list would still be empty.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("12001:com.example.game", "12002:com.example.game"), received);
	}
}
