/*
 * Payment adapter that hands a purchase to EgamePay and reports the result to a PaymentInnerCb.
 * initPay only stores the context and callback, so it must run before Pay. Pay moves to the UI
 * thread and starts the EgamePay flow. Each listener method builds a four-entry result list and
 * calls InnerResult with 1 for success, or 2 for failure and for cancel.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCT extends PaymentPayImp {
	static public String smsdec = "";
	private Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;
	private String TAG = "PaymentCT";
	private String payAlias = "";
	/**
	 * Written on the UI thread in Pay and read in the listener, so a callback reports the charge
	 * index of the most recent Pay that ran.
	 */
	String chargePoint = "";
	String smsprice = "";
	
	private ArrayList<String> cbParam;
	
	@Override
	public void doStart() {
		
	}
	@Override
	public void doStop() {
		
	}
	@Override
	public void doDestroy() {

		
	}
	/**
	 * Keeps the arguments for later and always returns true; mContext must be an Activity because
	 * Pay casts it.
	 */
	@Override
	public boolean initPay(Context appContext, String cbContext, String payInfo,
			 PaymentInnerCb b) {
		mContext = appContext;
		mChannelId = payInfo;
		mCpId = cbContext;
		mCb = b;
		return  true;
	}
	
	@Override
	public void Final() {
		
	}
	
	@Override
	public void Pay(String ChargeNum, final String price, final String chargeIndex, 
			
			final String... Reserve) 
	{
		// A null chargeIndex only logs an error, and no callback is made.
		if(chargeIndex != null)
		{
			((Activity) mContext).runOnUiThread(new Runnable() {
	
			  @Override
			  public void run() 
			  {		
				  	chargePoint = chargeIndex;
					String s = price;
					// The price argument is passed unchanged as the EgamePay pay string.
					EgamePay.pay((Activity)mContext, s,new EgamePayListener() 
					  {
						@Override
						public void paySuccess(String type) 
						{
							Toast.makeText((Activity) mContext, "道具("+type+")支付成功。",Toast.LENGTH_LONG).show();
							cbParam = new ArrayList<String>();
							cbParam.add(chargePoint);
							// Reserve needs at least two elements, and success reports Reserve[1]
							// in the second slot; for example, Reserve {"x","6"} gives
							// [chargePoint, "6", "", ""].
							cbParam.add(Reserve[1]);
							cbParam.add("");
							cbParam.add("");
							mCb.InnerResult(1, cbParam);
							}
	
						@Override
						public void payFailed(String type,int errorInt) 
						{
							Toast.makeText((Activity) mContext, "道具("+type+")支付失败："+errorInt,Toast.LENGTH_LONG).show();
							cbParam = new ArrayList<String>();
							cbParam.add(chargePoint);
							cbParam.add("");
							cbParam.add("");
							cbParam.add("");
							// Failure and cancel both report code 2 with only the charge index
							// filled in.
							mCb.InnerResult(2, cbParam);
						}
	
						@Override
						public void payCancel(String type) 
						{
							Toast.makeText((Activity) mContext, "道具("+type+")支付操作被取消。",Toast.LENGTH_LONG).show();
							cbParam = new ArrayList<String>();
							cbParam.add(chargePoint);
							cbParam.add("");
							cbParam.add("");
							cbParam.add("");
							mCb.InnerResult(2, cbParam);
						}
				  });
		  
			  }
		  });
		}else
		{
			 Log.e(TAG, "chargeIndex is null");
		}

	}

}
