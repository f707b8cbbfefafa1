/*
 * Payment adapter that drives the Utils billing SDK and turns its result flags into PaymentInnerCb
 * calls. initPay splits comma-separated config strings, then initializes the SDK on a background
 * thread that has its own Looper. Pay runs on the UI thread, stores the charge index and price
 * through setprice, and starts a purchase. PayResultListener reads those static values when the
 * SDK answers, so a result carries the values of the most recent Pay call.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentUnicom extends PaymentPayImp {

	private Context mContext;
	private PaymentInnerCb mCb;
	private String[] payInfo;
	private String[] cpInfo;
	 /**
	  * These are static so every PayResultListener can report them. Inside Pay, the parameter of
	  * the same name hides this field, while PayResultListener reads this one.
	  */
	 private static String chargeIndex;
	 private static String pricesc;
	 /**
	  * Produces a 14-digit yyyyMMddHHmmss timestamp, which is passed as the last string argument
	  * of each pay call.
	  */
	 Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	 public static void setprice(String s,String price){
		 
		 chargeIndex = s;
		 pricesc = price; 
		 
	 }
	@Override
    public void doStart() {
		
	}

	@Override
    public void doStop() {
	}

	@Override
    public void doDestroy() {
	}

	@Override
	public boolean initPay(final  Context appContent, String cbContext,
			String payInfo,  PaymentInnerCb b) {
		mContext = appContent;
		mCb = b;
		// Each string needs at least three comma-separated parts; for example, "a,b,c" becomes
		// {a,b,c}. With fewer parts the background init throws, and the error is caught and
		// printed.
		this.payInfo = payInfo.split(",");
		this.cpInfo = cbContext.split(",");
				
				Log.e("PaymentUnicom", payInfo+cbContext);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Gives the worker thread a message queue before init, and Looper.loop
							// then blocks so the thread stays alive after init returns.
							Looper.prepare();
							Utils.getInstances().init(appContent, cpInfo[0], cpInfo[1], cpInfo[2], 
									PaymentUnicom.this.payInfo[0], PaymentUnicom.this.payInfo[1],
									PaymentUnicom.this.payInfo[2], "UID",new PayResultListener());
							
							Log.e("PaymentUnicom", "初始化计费成功2");
							Looper.loop();
							
						} catch (Throwable e2) {
							e2.printStackTrace();
						}
					}
				}).start();		
				Log.e("PaymentUnicom", "初始化计费成功");
		// Returns false at once, before the background init has run.
		return false;
	}

	@Override
	public void Final() {
		
	}

	@Override
	public void Pay(String s, final String price, final String chargeIndex, final String... reserves)
	{
		
		((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() 
            {
            	// price needs at least four comma-separated parts; "p0,p1,p2,p3" is passed to pay
            	// in the order p2, p3, p0, p1.
            	String[] sss = price.split(",");
				// Stores the index and reserves[1] (so reserves needs at least two elements) for
				// the listener to report.
				PaymentUnicom.setprice(chargeIndex, reserves[1]);
                Utils.getInstances().setBaseInfo(mContext,false,true, "");
                Utils.getInstances().pay(mContext,sss[2],sss[3],sss[0],sss[1],format.format(new Date()),
                new PayResultListener());
            }
        });
		
	}

	public class PayResultListener implements Utils.UnipayPayResultListener
	{

		@Override
		public void PayResult(String paycode, int flag, String error) 
		{
			Log.e("PaymentUnicom", "flag="+flag+"code="+paycode+"error="+error);
			
			// Flags 9 and 15 report code 1 with the stored price, and flags 2, 3 and 6 report code
			// 2 with only the index. Any other flag makes no callback.
			if(flag == 9)
			{
				ArrayList<String> aa = new ArrayList<String>();
			   	 aa.add(chargeIndex);
		 		 aa.add(pricesc);
		 		 aa.add("");
		 		 aa.add("");
			   	 mCb.InnerResult(1, aa);
			}
			
			// This if stands apart from the one above, so flag 9 is handled once and also passes
			// through the else-if chain below without a match.
			if(flag == 15)
			{
				ArrayList<String> aa = new ArrayList<String>();
			   	 aa.add(chargeIndex);
		 		 aa.add(pricesc);
		 		 aa.add("");
		 		 aa.add("");
			   	 mCb.InnerResult(1, aa);
			}
			else if(flag==2)
			{
				ArrayList<String> aa = new ArrayList<String>();
			   	 aa.add(chargeIndex);
		 		 aa.add("");
		 		 aa.add("");
		 		 aa.add("");
			   	 mCb.InnerResult(2, aa);
			}
			else if (flag==3)
			{
				ArrayList<String> aa = new ArrayList<String>();
			   	 aa.add(chargeIndex);
		 		 aa.add("");
		 		 aa.add("");
		 		 aa.add("");
			   	 mCb.InnerResult(2, aa);
			}
			else if (flag==6) 
			{
				ArrayList<String> aa = new ArrayList<String>();
			   	 aa.add(chargeIndex);
		 		 aa.add("");
		 		 aa.add("");
		 		 aa.add("");
		 		mCb.InnerResult(2, aa);
			}

		}
		
	}
}
