/*
 * Runs two PaymentPayImp adapters, PaymentCT and PaymentUnicom, under Robolectric. Each adapter is
 * initialised with a callback that appends every reported code and parameter list to the shared
 * lists. Each test then calls Pay and idles the main looper so that posted results are delivered.
 * Static switches on EgamePay and Utils decide the outcome each call sees, and reset puts them
 * back after every test so one test's settings never reach the next.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentAdapterTest {
	/**
	 * codes and lists are filled by the same callback call, so index i of each belongs to the same
	 * payment report.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private final List<List<String>> lists = new ArrayList<>();

	private boolean init(PaymentPayImp adapter, Activity activity, String cp, String info) {
		return adapter.initPay(activity, cp, info, (code, params) -> {
			codes.add(code);
			lists.add(params);
		});
	}

	@After
	public void reset() {
		// reset also quits and clears the init looper; if it stayed set, the next test's polling
		// loop would find it at once.
		EgamePay.outcome = EgamePay.FAILED;
		Utils.payFlag = 2;
		if (Utils.initLooper != null) {
			Utils.initLooper.quit();
			Utils.initLooper = null;
		}
	}

	@Test
	public void ctPayReportsUnpaidThenSuccess() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentCT ct = new PaymentCT();
		assertTrue(init(ct, activity, "cp", "channel"));

		// Under the default FAILED outcome the call reports code 2 with only the third argument
		// kept: ["7", "", "", ""].
		ct.Pay("1", "500", "7", "r0", "r1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2), codes);
		assertEquals(Arrays.asList("7", "", "", ""), lists.get(0));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("支付失败"));

		// With SUCCESS the code is 1, and the fifth argument ("r1") becomes the second parameter.
		EgamePay.outcome = EgamePay.SUCCESS;
		ct.Pay("1", "500", "8", "r0", "r1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2, 1), codes);
		assertEquals(Arrays.asList("8", "r1", "", ""), lists.get(1));
		assertEquals("道具(500)支付成功。", ShadowToast.getTextOfLatestToast());

		// A null third argument produces no report, so the count stays at 2.
		ct.Pay("1", "500", null, "r0", "r1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, codes.size());
	}

	@Test
	public void unicomInitsOnOwnLooperAndMapsFlags() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentUnicom unicom = new PaymentUnicom();
		init(unicom, activity, "c0,c1,c2", "p0,p1,p2");
		// Polls for up to 100 × 20 ms = 2 s, because initLooper is set from a separate thread.
		for (int i = 0; i < 100 && Utils.initLooper == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(Utils.initLooper);
		assertNotSame(Looper.getMainLooper(), Utils.initLooper);

		// Six flags give five codes: 9 and 15 report 1 with the price, 2, 3 and 6 report 2, and 4
		// reports nothing; so lists.get(4) belongs to flag 6.
		int[] flags = {9, 15, 2, 3, 6, 4};
		for (int flag : flags) {
			Utils.payFlag = flag;
			unicom.Pay("1", "f0,f1,f2,f3", "idx" + flag, "r0", "price" + flag);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(1, 1, 2, 2, 2), codes);
		assertEquals(Arrays.asList("idx9", "price9", "", ""), lists.get(0));
		assertEquals(Arrays.asList("idx15", "price15", "", ""), lists.get(1));
		assertEquals(Arrays.asList("idx6", "", "", ""), lists.get(4));
	}
}
