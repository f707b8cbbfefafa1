/*
 * Single-button message dialog on BaseDialog's frame, with a fixed title and a localized confirm
 * label. The views are built only in show, after super.show. They are then filled with the texts
 * and wired to a touch listener that swaps the button's pressed image and to a click listener that
 * dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;

public class ConfirmDialog extends BaseDialog
{

	private Context activityContext = null;

	private TextView messageView = null;

	Button confirmButton = null;

	private String title = null;

	private String message = null;

	private String confirmText = null;

	/**
	 * 创建确认框 参数分别为父窗口 消息内容
	 */
	public ConfirmDialog(Context context, String message)
	{
		super(context);
		activityContext = context;

		this.message = message;

		loadStrings();
	}

	/**
	 * 确定弹出窗口的标题 以及确认框的文字
	 */
	private void loadStrings()
	{
		title = "提示信息";
		confirmText = LocalizeHelper.getLocalizedString(activityContext, "lab_confirm");
	}

	/**
	 * 根据确定框的标题信息 消息内容 确定框的信息 创建弹出窗口
	 */
	private void buildLayout()
	{
		// This private buildLayout does not override BaseDialog's private one; it runs from show
		// and adds the message and the button to contentLayout.
		messageView = new TextView(activityContext);
		messageView.setTextColor(Color.BLACK);
		messageView.setId(12307);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageView.setLayoutParams(params);

		confirmButton = new Button(activityContext);
		confirmButton.setText(confirmText);
		confirmButton.setPadding(40, 12, 40, 12);
		confirmButton.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 12307);
		params.setMargins(0, 10, 0, 10);
		confirmButton.setLayoutParams(params);

		// 添加子视图
		contentLayout.addView(messageView);
		contentLayout.addView(confirmButton);

		// 设置弹出窗口的最终布局
		setContentView(rootLayout);
	}

	/**
	 * 绑定相关监听事件
	 */
	private void bindListeners()
	{
		confirmButton.setOnTouchListener(new ConfirmTouchListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * 建立确定框的标题和消息内容
	 */
	private void bindTexts()
	{
		titleView.setText(title);
		messageView.setText(message);
	}

	@Override
	public void show()
	{
		super.show();

		// bindTexts and bindListeners use messageView and confirmButton, which exist only after
		// buildLayout, so this order must hold.
		buildLayout();

		bindTexts();

		bindListeners();
	}
}
