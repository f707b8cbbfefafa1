package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * Base of the carrier payment adapters (PaymentCT, PaymentUnicom): the calls the game's payment
 * code makes on an adapter.
 */
public abstract class PaymentPayImp {
	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();

	public abstract boolean initPay(Context appContext, String cbContext, String payInfo, PaymentInnerCb b);

	public abstract void Final();

	public abstract void Pay(String ChargeNum, String price, String chargeIndex, String... Reserve);
}
