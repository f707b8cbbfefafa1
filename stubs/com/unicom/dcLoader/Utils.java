/*
 * Stand-in for the China Unicom billing SDK (com.unicom.dcLoader.Utils), which cannot be had here.
 * Only the members PaymentUnicom calls. It charges nothing: every payment answers flag 2 (failure),
 * unless a test sets `payFlag` to another flag.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Looper;

public class Utils {
	/** The flag the next payments answer with; a test may set it. */
	public static int payFlag = 2;
	/** The looper of the thread init was called on, for tests to read. */
	public static volatile Looper initLooper;

	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void init(Context c, String a1, String a2, String a3, String a4, String a5, String a6, String uid,
			UnipayPayResultListener l) {
		initLooper = Looper.myLooper();
	}

	public void setBaseInfo(Context c, boolean b1, boolean b2, String s) {
	}

	public void pay(Context c, String a1, String a2, String a3, String a4, String orderId, UnipayPayResultListener l) {
		l.PayResult(a1, payFlag, payFlag == 9 || payFlag == 15 ? "" : "unpaid");
	}
}
