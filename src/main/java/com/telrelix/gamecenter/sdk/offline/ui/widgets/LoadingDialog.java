/*
 * Shows a panel with a spinner and a localized waiting text that the user can only cancel after a
 * timeout. The constructor loads the text and builds the layout once. show attaches the layout,
 * blocks cancelling and posts TimeoutTask on the handler. When the delay ends and the dialog is
 * still showing, TimeoutTask sends message 1 and DialogHandler makes the dialog cancelable.
 * dismiss clears pending handler work so a late timeout cannot fire, and cancel calls the
 * CancelListener before the base cancel.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;

public class LoadingDialog extends Dialog {

	private Context context = null;
	private BitmapCache resources = null;
	
	private LinearLayout layout = null;
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	/**
	 * Seconds before cancelling is allowed; show multiplies by 1000, so 8 gives a delay of 8000
	 * ms.
	 */
	private int timeoutSeconds = 8;
	
	private String message = null;
	private CancelListener cancelListener = null;
	
	// 线程控制
	private Runnable timeoutTask = new TimeoutTask(this);
	Handler handler = new DialogHandler(this);

	public LoadingDialog(Context context) {
		this(context, false);
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public LoadingDialog(Context context, boolean cancelable) {
		
		super(context, android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.resources = BitmapCache.getInstance(this.context);
		
		this.loadMessage();
		// This flag only holds until show, which always sets cancelable back to false.
		this.setCancelable(cancelable);
		this.buildLayout();
	}
		
	private void loadMessage(){
		this.message = LocalizeHelper.getLocalizedString(this.context,"lab_wait");
	}
	
	/**
	 * 创建布局对象
	 */
	private void buildLayout(){
		
		this.layout = new LinearLayout(this.context);
		this.layout.setPadding(16, 16, 16, 16);
		this.layout.setOrientation(LinearLayout.HORIZONTAL);
		this.layout.setBackgroundDrawable(resources.getDrawable("assets/pic/draw_pb_bg.png"));
		this.layout.setGravity(Gravity.CENTER);
		
		this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyle);
        
        this.messageView = new TextView(this.context);
        this.messageView.setText(this.message);
        this.messageView.setTextSize(24);
        this.messageView.setTextColor(Color.WHITE);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, 
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.messageView.setLayoutParams(params);
        
        this.layout.addView(this.progressBar);
        this.layout.addView(this.messageView);
	}	
		
	/**
	 * 点取消键时，将动作执行
	 */
	@Override
	public void cancel() {
		
		if (this.cancelListener != null) {
			this.cancelListener.onCancel();
		}
		// The listener runs first, so it acts before the base class cancels the dialog.
		super.cancel();
	}

	/**
	 * 结束
	 */
	@Override
	public void dismiss() {
		
		super.dismiss();
		
		// Removes the pending timeout task and any queued message 1, so a dismissed dialog is not
		// made cancelable later.
		this.handler.removeCallbacksAndMessages(null);
        this.cancelListener = null;
        this.setOnCancelListener(null);
	}

	/**
	 * 启动
	 */
	@Override
	public void show() {
		
		super.show();
		this.setContentView(this.layout);
		// This overrides the constructor's cancelable flag; only the timeout turns cancelling back
		// on.
		this.setCancelable(false);
		
		// 超时后允许取消
		this.handler.postDelayed(this.timeoutTask, this.timeoutSeconds * 1000);
	}
}
