/*
 * Asks the player to confirm uploading a score, on BaseDialog's frame. The constructor keeps the
 * score and the token, game, area, session and channel values and loads localized strings. show
 * registers resultHandler with HandlerDispatcher and builds the views, and dismiss unregisters the
 * handler. The layout shows the account line and the score beside a select button that opens a
 * NicknameDialog, with a next button below that starts the upload through UploadClickListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.helper.ProvinceList;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

/*
 *	确认上传分数的弹出窗口
 */
@SuppressWarnings("deprecation")
public class UploadScoreDialog extends BaseDialog
{
	private TextView accountView = null; // 帐户页面

	private Button nextButton = null; // 下一步按钮

	private TextView scoreText = null; // 分数页面

	private Button selectButton = null; // 切换按钮

	private String uploadMsg = null; // 确定上传信息页面

	private String nextStepLabel = null; // 下一步标签

	private String cancelLabel = null; // 取消

	/**
	 * Package-private, like notLoginMsg and the upload values below, which lets
	 * UploadResultHandler, UploadClickListener and the other listeners in this package read them.
	 */
	String uploadFailedMsg = null; // 上传失败信息

	String uploadSuccessMsg = null;

	private String uploadTitle = null; // 弹出页面标题

	private String selectLabel = null; // 切换标签

	String notLoginMsg = null; // 没有登录的时候的信息

	/**
	 * The -1 and null defaults are all replaced in the constructor.
	 */
	int score = -1;

	int gameId = -1;

	int areaId = -1;

	String sessionId = null;

	String token = null;

	private View.OnTouchListener touchListener = new UploadTouchListener(this);

	/**
	 * Built with the dialog, so it runs on the Looper of the thread that creates the dialog;
	 * UploadResultHandler maps its message codes to toasts, reports and dismissal.
	 */
	private Handler resultHandler = new UploadResultHandler(this);

	/**
	 * Passed to SingleAPI.uploadScore and to the NicknameDialog that the select button opens.
	 */
	int channel;

	public UploadScoreDialog(Context context, int score_additive, String token, int gameId, int areaId, String session,
			int channel)
	{
		super(context);
		this.score = score_additive;
		this.channel = channel;
		this.gameId = gameId;
		this.areaId = areaId;
		this.sessionId = session;
		this.token = token;
		loadStrings();
	}

	/**
	 * 根据语言摘要创建标题等信息
	 */
	private void loadStrings()
	{
		// Only strings are loaded here; the views are built in buildLayout once the dialog is shown.
		uploadMsg = LocalizeHelper.getLocalizedString(context, "lab_upload_score_msg");

		nextStepLabel = LocalizeHelper.getLocalizedString(context, "lab_next_step");

		cancelLabel = LocalizeHelper.getLocalizedString(context, "lab_cancel");

		uploadFailedMsg = LocalizeHelper.getLocalizedString(context, "lab_upload_score_failed");

		uploadSuccessMsg = LocalizeHelper.getLocalizedString(context, "lab_upload_score_success");

		uploadTitle = LocalizeHelper.getLocalizedString(context, "lab_upload_score");

		selectLabel = LocalizeHelper.getLocalizedString(context, "lab_select");

		notLoginMsg = LocalizeHelper.getLocalizedString(context, "lab_not_login");
	}

	/**
	 * 这个地方根据标题设置页面布局 为每个按钮添加同一触发函数和各自的触发事件
	 */
	public void buildLayout()
	{
		// Public and not an override of BaseDialog's private buildLayout; it relies on the
		// titleView and contentLayout that the BaseDialog constructor built.
		titleView.setText(uploadTitle);
		titleView.setTextColor(Color.WHITE);
		// A second show builds the views again, in place of the first show's.
		contentLayout.removeAllViews();

		RelativeLayout header = new RelativeLayout(context);
		header.setId(4121);
		// Header row with id 4121; the footer further down is placed below it.
		header.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		accountView = new TextView(context);
		accountView.setId(12307);

		// A current account is required here, because c is dereferenced with no null check.
		Friend c = AccountAPI.getCurrentAccount();

		// uploadMsg is a format string that takes the province name for c.city first and then the
		// nickname; Html.fromHtml renders any markup it holds.
		accountView.setText(Html.fromHtml(String.format(uploadMsg, ProvinceList.getInstance().getProvinceName(c.city), c.nickname)));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		accountView.setLayoutParams(params);

		scoreText = new TextView(context);
		scoreText.setText(String.valueOf(score));
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 12307);
		params.setMargins(0, 30, 0, 0);
		scoreText.setLayoutParams(params);

		// 放置到一个视图里头
		RelativeLayout box = new RelativeLayout(context);
		box.setId(4098);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The box sits left of the select button with id 12295 and holds the account line with id
		// 12307, with the score under it. These rules only resolve among siblings in the same
		// RelativeLayout.
		params.addRule(RelativeLayout.LEFT_OF, 12295);
		params.setMargins(0, 0, 10, 0);
		box.setLayoutParams(params);

		box.addView(accountView);
		box.addView(scoreText);

		selectButton = new Button(context);
		selectButton.setId(12295);
		selectButton.setText(selectLabel);
		selectButton.setTextColor(Color.WHITE);
		selectButton.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		// The select and next buttons share one UploadTouchListener, which swaps whichever view
		// was touched.
		selectButton.setOnTouchListener(touchListener);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectButton.setLayoutParams(params);
		selectButton.setOnClickListener(new OpenNicknameListener(this));

		header.addView(box);
		header.addView(selectButton);

		RelativeLayout footer = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// BELOW 4121 puts the footer and its next button under the header row.
		params.addRule(RelativeLayout.BELOW, 4121);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 20, 0, 20);
		footer.setLayoutParams(params);

		nextButton = new Button(context);
		nextButton.setText(nextStepLabel);
		nextButton.setTextColor(Color.WHITE);
		nextButton.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		nextButton.setOnTouchListener(touchListener);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, 30, 0);
		nextButton.setLayoutParams(params);
		nextButton.setOnClickListener(new UploadClickListener(this));

		footer.addView(nextButton);

		contentLayout.addView(header);
		contentLayout.addView(footer);
		this.setContentView(rootLayout);

	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		HandlerDispatcher.getInstance(context).unregisterHandler(resultHandler);
	}

	@Override
	public void show()
	{
		super.show();
		// Paired with unregisterHandler in dismiss; each show registers the one result handler.
		HandlerDispatcher.getInstance(context).registerHandler(resultHandler);
		buildLayout();
	}

}
