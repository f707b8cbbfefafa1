/*
 * Stand-in for the China Telecom (Egame) billing SDK, which cannot be had here. It charges
 * nothing: every payment answers failure, unless a test sets `outcome` to another answer.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static final int FAILED = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;

	/** The answer of the next payments; a test may set it. */
	public static int outcome = FAILED;
	/** Error code given with a failure. */
	public static int errorCode = -1;

	public static void pay(Activity activity, String price, EgamePayListener listener) {
		String type = price;
		if (outcome == SUCCESS) {
			listener.paySuccess(type);
		} else if (outcome == CANCEL) {
			listener.payCancel(type);
		} else {
			listener.payFailed(type, errorCode);
		}
	}
}
