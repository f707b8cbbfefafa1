/*
 * Builds and runs the province picker. The constructor stores the upload values and loads the
 * labels. show registers the ProvinceHandler with HandlerDispatcher and then builds the views, and
 * the next-step button's click listener starts the update. The package-visible fields are shared
 * with ProvinceClickListener, ProvinceButtonTouchListener and ProvinceHandler, which read the
 * spinner, the labels and the upload values. dismiss unregisters the same handler, so show and
 * dismiss must stay paired.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.helper.ProvinceList;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

/**
 * Asks the player to pick a province. On a successful update it opens UploadScoreDialog with the
 * same score, token, game, area, session and channel values.
 */
public class ProvinceDialog extends BaseDialog{
	/**
	 * Created anew by each buildLayout. ProvinceClickListener reads its selected position, so it
	 * stays null until the dialog is first shown.
	 */
	Spinner spinner = null;
	private Button confirmButton = null;
	private TextView noticeView = null;
	private String provinceLabel = null;
	private String nextStepLabel = null;
	private String cancelLabel = null;
	String updateFailedLabel = null;
	String updateSuccessLabel = null;
	private String selectProvinceLabel = null;
	private String changeNicknameNotice = null;
	String defaultSelectLabel = null;
	/**
	 * score through sessionId, and channel, are only passed on unchanged to UploadScoreDialog by
	 * ProvinceHandler. The constructor always overwrites these initial values.
	 */
	int score = -1;
	int channel = -1;
	String token = null;
	int gameId = -1;
	int areaId = -1;
	String sessionId = null;

	/**
	 * There is one handler object per dialog. The same object is registered in show and
	 * unregistered in dismiss, so replacing it between those calls would leave the first one
	 * registered.
	 */
	private View.OnTouchListener touchListener = new ProvinceButtonTouchListener(ProvinceDialog.this);
	Handler handler = new ProvinceHandler(ProvinceDialog.this);
	
	public ProvinceDialog(Context context, int score, String token, int gameId, int areaId, String sessionId, int channel){
		// The labels are loaded here, but the views are built only in buildLayout when the dialog is
		// shown.
		super(context);
		loadStrings();
		this.score = score;
		this.channel = channel;
		this.token = token;
		this.gameId = gameId;
		this.areaId = areaId;
		this.sessionId = sessionId;
	}

	/**
	 * Each label is looked up by key through LocalizeHelper once, at construction. The
	 * package-visible labels are read by the listeners and by ProvinceHandler for toasts.
	 */
	private void loadStrings(){
		this.provinceLabel = LocalizeHelper.getLocalizedString(this.context, "lab_province");
		this.nextStepLabel = LocalizeHelper.getLocalizedString(this.context, "lab_next_step");
		this.changeNicknameNotice = LocalizeHelper.getLocalizedString(this.context, "lab_change_nickname_notice");
		this.cancelLabel = LocalizeHelper.getLocalizedString(this.context, "lab_cancel");
		this.updateFailedLabel = LocalizeHelper.getLocalizedString(this.context, "lab_update_provice_failed");
		this.updateSuccessLabel = LocalizeHelper.getLocalizedString(this.context, "lab_update_province_success");
		this.selectProvinceLabel = LocalizeHelper.getLocalizedString(this.context, "lab_select_province");
		this.defaultSelectLabel = LocalizeHelper.getLocalizedString(this.context, "lab_default_select_province");
	}
	
	public void buildLayout(){
		titleView.setText(selectProvinceLabel);
		titleView.setTextColor(Color.WHITE);
		// A second show builds the views again, in place of the first show's.
		contentLayout.removeAllViews();
		
		this.noticeView = new TextView(this.context);
		// 8193 and 4121 are view ids that the BELOW rules refer to: the spinner row sits below the
		// notice, and the button row sits below the spinner row.
		noticeView.setId(8193);
		noticeView.setText(this.changeNicknameNotice);
		
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParam.setMargins(0, 20, 0, 0);
		noticeView.setLayoutParams(layoutParam);
		
		LinearLayout linear = new LinearLayout(this.context);
		linear.setId(4121);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams lm = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lm.setMargins(0, 10, 0, 0);
		lm.addRule(RelativeLayout.BELOW, 8193);
		
		linear.setLayoutParams(lm);
		TextView text = new TextView(this.context);
		
		text.setTextColor(Color.BLACK);
		text.setText(this.provinceLabel);
		
		spinner = new Spinner(this.context);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		slp.weight = 1;
		spinner.setLayoutParams(slp);
		// The adapter rows come from ProvinceList's province maps, and each row shows the map's
		// "key" value in the list item's text view.
		Friend currentAccount = AccountAPI.getCurrentAccount();
		ColorTextAdapter adapter = new ColorTextAdapter(ProvinceDialog.this, this.context, ProvinceList.getInstance().getProvinceMaps(), android.R.layout.simple_list_item_1,
				new String[]{"key"}, new int[]{android.R.id.text1});
		spinner.setAdapter(adapter);
		// The account's city value is used directly as a spinner position, so it must index the
		// province list. For example, city 5 preselects row 5, while no account or a city of 0 or
		// less leaves row 0, which the click listener rejects.
		if(currentAccount != null && currentAccount.city > 0){
			spinner.setSelection(currentAccount.city);
		}else
			spinner.setSelection(0);
		linear.addView(text);
		linear.addView(spinner);
		
		RelativeLayout relative = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rm = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rm.addRule(RelativeLayout.BELOW, 4121);
		rm.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rm.setMargins(0, 20, 0, 50);
		relative.setLayoutParams(rm);
	
		confirmButton = new Button(context);
		confirmButton.setText(this.nextStepLabel);
		confirmButton.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, 30, 0);
		confirmButton.setLayoutParams(lp);
		// Starts with the released image. ProvinceButtonTouchListener switches it to the pressed
		// image while a touch is down, and back on release.
		confirmButton.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		confirmButton.setOnTouchListener(touchListener);
		confirmButton.setOnClickListener(new ProvinceClickListener(ProvinceDialog.this));
		
		relative.addView(confirmButton);
		contentLayout.addView(noticeView);
		contentLayout.addView(linear);
		contentLayout.addView(relative);
		// titleView, contentLayout and rootLayout are inherited from BaseDialog. rootLayout is set
		// as the content only after contentLayout has been filled.
		this.setContentView(rootLayout);
	}
	
	@Override
	public void dismiss() {
		// This runs on every dismiss, including the one ProvinceClickListener makes before it
		// starts CityUpdateThread.
		super.dismiss();
		HandlerDispatcher.getInstance(context).unregisterHandler(handler);
	}
	
	@Override
	public void show() {
		// The window must exist before buildLayout adds views to it.
		super.show();
		// Paired with unregisterHandler in dismiss. CityUpdateThread sends its result to the
		// handler directly.
		HandlerDispatcher.getInstance(context).registerHandler(handler);
		buildLayout();
	}
}
