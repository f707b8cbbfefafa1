package com.telrelix.PaymentSdkV2.Logic;

import java.util.ArrayList;

/**
 * Receives a payment adapter's result: code 1 for success, 2 for failure or cancel, with
 * [chargeIndex, price or "", "", ""].
 */
public interface PaymentInnerCb {
	void InnerResult(int resultCode, ArrayList<String> params);
}
