/*
 * Launches the demo MainTest activity under Robolectric with a local GameServer. One test presses
 * the button labelled 登录 and checks both the toast text and that exactly one /user/quickreg
 * request reached the server. The other test applies a landscape configuration and checks that the
 * button still exists afterwards. find and findText both walk the view tree depth first. tearDown
 * stops the server and clears the static account, so later tests start logged out.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The launcher: MainTest starts, initialises the SDK, and its 登录 button logs in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTestLaunchTest {

	private GameServer server;

	@After
	public void tearDown() {
		server.stop();
		HandlerDispatcher.currentAccount = null;
	}

	/**
	 * Searches depth first and returns the first Button whose text equals label. contentEquals
	 * compares against the CharSequence directly, so styled text still matches.
	 */
	private static Button find(View v, String label) {
		if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = find(((ViewGroup) v).getChildAt(i), label);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void loginButtonShowsTheLoginToast() throws Exception {
		server = GameServer.start(0).useAsProxy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainTest main = Robolectric.buildActivity(MainTest.class).setup().get();

		find(main.getWindow().getDecorView(), "登录").performClick();
		// Polls up to 200 times, 50 ms apart, for about 10 s in all. It idles the main looper each
		// round so that the toast from the login reply can be posted.
		for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// Only the first toast shown is checked, and its text is read from the toast's own view.
		Toast toast = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0);
		assertEquals("登录成功", findText(toast.getView()));
		assertEquals(1, server.requests.stream().filter(r -> r.path.equals("/user/quickreg")).count());
	}

	@Test
	public void rotationRecreatesTheScreen() throws Exception {
		server = GameServer.start(0).useAsProxy();
		ActivityController<MainTest> controller = Robolectric.buildActivity(MainTest.class).setup();
		// A copy of the current configuration with only the orientation changed. The activity is
		// fetched again through controller.get() because the change may have replaced it.
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertNotNull(find(controller.get().getWindow().getDecorView(), "登录"));
	}

	/**
	 * Returns the first TextView text found depth first. Buttons count too, since they extend
	 * TextView.
	 */
	private static String findText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String text = findText(((ViewGroup) v).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}
}
