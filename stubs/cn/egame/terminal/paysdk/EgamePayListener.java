/*
 * Stand-in for the China Telecom (Egame) billing SDK's listener, which cannot be had here.
 * Only the members PaymentCT calls.
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(String type);

	void payFailed(String type, int errorInt);

	void payCancel(String type);
}
