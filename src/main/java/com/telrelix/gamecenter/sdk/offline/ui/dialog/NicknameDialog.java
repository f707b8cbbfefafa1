/*
 * Dialog for entering a new nickname on BaseDialog's frame, created with a score and the token,
 * game, area, session and channel values. The constructor only stores these values and loads
 * localized strings. show registers messageHandler with HandlerDispatcher and then builds a
 * notice, a labeled single-line input and a confirm button into contentLayout. dismiss unregisters
 * the handler. A SaveClickListener handles confirm clicks, and a NicknameTouchListener gives the
 * button its pressed image.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LengthLimitFilter;

@SuppressWarnings("deprecation")
public class NicknameDialog extends BaseDialog
{

	/**
	 * Package-private, like the message strings and upload values below, which lets other classes
	 * in this package read it.
	 */
	EditText nicknameInput = null; // 用户输入框

	private Button confirmButton = null; // 确认按钮

	private TextView noticeView = null; // 注解页面

	private String nicknameLabel = null; // 用户昵称Label

	private String nextStepLabel = null; // 下一步标签

	private String cancelLabel = null; // 取消标签页面

	String updateFailedMsg = null; // 更新失败页面

	String updateSuccessMsg = null;

	private String dialogTitle = null; // 标题更改

	String emptyNicknameMsg = null; // 提示信息

	private String noticeText = null; // 通知页面信息

	/**
	 * score, gameId and areaId start at -1, and sessionId and token start at null; the constructor
	 * replaces them all.
	 */
	int score = -1;

	int gameId = -1;

	int areaId = -1;

	String sessionId = null;

	String token = null;

	int channel = 0;

	/**
	 * Set from the constructor's close argument: the shorter constructor passes false, and
	 * OpenNicknameListener passes true.
	 */
	boolean closeOnConfirm = false;

	private View.OnTouchListener touchListener = new NicknameTouchListener(this);

	/**
	 * Created with the dialog, so it binds to the Looper of the thread that constructs the dialog;
	 * it is registered with HandlerDispatcher only from show until dismiss.
	 */
	Handler messageHandler = new NicknameHandler(this);

	public NicknameDialog(Context context, int score_additve, String token, int gameId, int areaId, String session,
			int channel)
	{
		// Same as the full constructor with close set to false.
		this(context, score_additve, false, token, gameId, areaId, session, channel);
	}

	public NicknameDialog(Context context, int score_additive, boolean close, String token, int gameId, int areaId,
			String session, int channel)
	{
		super(context);
		closeOnConfirm = close;
		this.channel = channel;
		this.gameId = gameId;
		this.areaId = areaId;
		this.sessionId = session;
		this.token = token;
		// Only strings are loaded here; the views are built in buildLayout after show.
		loadStrings();

		this.score = score_additive;
	}

	private void loadStrings()
	{
		// Each string is looked up once here by its key through LocalizeHelper, using the context
		// that BaseDialog stored.
		nicknameLabel = LocalizeHelper.getLocalizedString(context, "lab_new_nickname");

		nextStepLabel = LocalizeHelper.getLocalizedString(context, "lab_next_step");

		noticeText = LocalizeHelper.getLocalizedString(context, "lab_change_nickname_notice");

		cancelLabel = LocalizeHelper.getLocalizedString(context, "lab_cancel");

		updateFailedMsg = LocalizeHelper.getLocalizedString(context, "lab_update_nickname_failed");

		updateSuccessMsg = LocalizeHelper.getLocalizedString(context, "lab_update_nickname_success");

		dialogTitle = LocalizeHelper.getLocalizedString(context, "change_nickname");

		emptyNicknameMsg = LocalizeHelper.getLocalizedString(context, "lab_nickname_can_not_empty");
	}

	/**
	 * Public and not an override, because BaseDialog's buildLayout is private. It needs titleView
	 * and contentLayout, which the BaseDialog constructor already created, and it sets rootLayout
	 * as the content at the end.
	 */
	public void buildLayout()
	{
		titleView.setText(dialogTitle);
		titleView.setTextColor(Color.WHITE);
		// A second show builds the views again, in place of the first show's.
		contentLayout.removeAllViews();

		noticeView = new TextView(context);
		noticeView.setId(8193);
		noticeView.setText(noticeText);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 20, 0, 0);
		noticeView.setLayoutParams(params);

		// Horizontal row with id 4121 holding the label and the input. It sits below the notice
		// view with id 8193, and the footer is placed below it.
		LinearLayout entry = new LinearLayout(context);
		entry.setId(4121);
		entry.setOrientation(LinearLayout.HORIZONTAL);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 8193);
		entry.setLayoutParams(params);
		params.setMargins(0, 10, 0, 0);

		TextView label = new TextView(context);
		label.setTextColor(Color.BLACK);
		label.setText(nicknameLabel);

		nicknameInput = new EditText(context);
		InputFilter[] filters = { new LengthLimitFilter() };
		nicknameInput.setFilters(filters);
		LinearLayout.LayoutParams eNick = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With weight 1 the input takes the width of the row that the label leaves.
		eNick.weight = 1;
		nicknameInput.setSingleLine();
		nicknameInput.setLayoutParams(eNick);

		entry.addView(label);
		entry.addView(nicknameInput);

		RelativeLayout footer = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 4121);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 20, 0, 50);
		footer.setLayoutParams(params);

		confirmButton = new Button(context);
		confirmButton.setText(nextStepLabel);
		confirmButton.setTextColor(Color.WHITE);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, 30, 0);
		confirmButton.setLayoutParams(params);
		confirmButton.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		confirmButton.setOnTouchListener(touchListener);
		confirmButton.setOnClickListener(new SaveClickListener(this));

		footer.addView(confirmButton);

		contentLayout.addView(noticeView);
		contentLayout.addView(entry);
		contentLayout.addView(footer);
		
		this.setContentView(rootLayout);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		HandlerDispatcher.getInstance(context).unregisterHandler(messageHandler);
	}

	@Override
	public void show()
	{
		super.show();
		// Paired with unregisterHandler in dismiss.
		HandlerDispatcher.getInstance(context).registerHandler(messageHandler);
		buildLayout();
	}
}
