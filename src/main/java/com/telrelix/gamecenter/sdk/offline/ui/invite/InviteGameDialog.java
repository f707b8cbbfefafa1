/*
 * Modal invitation dialog that shows who sent a game invite, with their message and confirm and
 * cancel buttons. The constructor loads the background image and the localized label, and sets the
 * static reference sizes that the inherited scaling reads. show() chooses portrait or landscape
 * offsets, builds the whole view tree in buildLayout, then fills it in bindData and wires the
 * listeners. That order matters because the last two steps use views that buildLayout creates.
 * Background work reaches the views only through handler: AvatarLoader delivers the avatar and
 * AnimationStarter starts the button animation after two seconds.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;

public class InviteGameDialog extends BaseDialog {

	/**
	 * Invite data; show() dismisses at once when this is null.
	 */
	ChatMessage inviteInfo = null;
	
	/**
	 * Package-visible so InviteGameHandler can set the avatar once it has loaded.
	 */
	ImageView avatarView = null;
	private TextView messageView = null;
	
	/**
	 * Both buttons are package-visible because the touch and click listeners swap their images and
	 * read them.
	 */
	ImageButton cancelButton = null;
	ImageButton confirmButton = null;
	
	private ImageView genderView = null;
	private TextView  nameView = null;
	
	/**
	 * Most recent animation from createButtonAnimation; the touch listener and the handler set it
	 * as the button background.
	 */
	AnimationDrawable buttonAnimation = null;
	
	private ImageView titleView = null;
	
	private String label = null;
	
	private boolean autoDismiss = true;
	private BitmapDrawable backgroundDrawable = null;
	
	/**
	 * Receives 0x01 (avatar bitmap) and 0x02 (start animation); dismiss clears its queue.
	 */
	Handler handler = new InviteGameHandler(this);
	
	public InviteGameDialog(Context context, ChatMessage inviteInfo, boolean autoDismiss) {
		super(context);

		this.inviteInfo = inviteInfo;
		this.autoDismiss = autoDismiss;
		
		// The path is built from MessageImageConfig's base and version. The bitmap is wrapped and
		// density-adjusted here because the layout later reads its intrinsic size.
		Bitmap bitmap = new ImageLoader(context).loadImage(com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.messageUrl + "invite_game_" + com.telrelix.gamecenter.sdk.offline.config.MessageImageConfig.version + ".png");
		backgroundDrawable = new BitmapDrawable(bitmap);
		imageLoader.applyDensity(backgroundDrawable);		
		loadLabel();
		// These fields are static, so every BaseDialog shares them, and constructing this dialog
		// changes the role sizes seen by any other subclass. They must be set before show() lays
		// out.
		titleRefWidth = 314;
		titleRefHeight = 75;
		backgroundRefWidth = 195;
		backgroundRefHeight = 397;
		contentRefWidth = 439;
		contentRefHeight = 241;
	}
	
	/**
	 * Builds a new repeating two-frame animation that alternates the normal and pressed button
	 * images every 300 ms, keeps it in buttonAnimation and returns it.
	 */
	final AnimationDrawable createButtonAnimation(){
		buttonAnimation = new AnimationDrawable();
		
		buttonAnimation.addFrame(imageLoader.getDrawable("assets/pic/dialog_invite_game_btn.png"), 300);
		buttonAnimation.addFrame(imageLoader.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"), 300);
		
		buttonAnimation.setOneShot(false);
		
		return buttonAnimation;
	}
	
	private void loadLabel()
	{
		label = LocalizeHelper.getLocalizedString(context, "lab_game");
	}
	
	/**
	 * Leaves room above the content equal to the background height minus 2.3 title heights. For
	 * example, backgroundH = 397 and titleH = 75 give (int)(397 - 172.5) = 224.
	 */
	private void layoutPortrait()
	{
		int titleH = scaleByRoleHeight(imageLoader.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), 1);//标题高度
		int backgroundH  = scaleByRoleHeight(backgroundDrawable.getIntrinsicHeight(), 2);
		double topSpace =  (backgroundH-titleH*2.3);//头部预留空间
		// Truncated toward zero; the value goes negative when 2.3 title heights exceed the
		// background height.
		topOffset = (int)topSpace; 		
		// Portrait uses no horizontal shift, so the content column starts at the left edge of the
		// outer layout.
		leftOffset = 0;
		this.buildLayout();
	}
	
	/**
	 * Puts the content in the right part of the background and raises it by the 0.6-title overlap
	 * used in buildLayout. For example, backgroundH = 397, contentH = 241 and titleH = 75 give
	 * topOffset 111. backgroundW = 195 gives leftOffset (195/5)*3 = 117; the integer division
	 * happens before the multiply.
	 */
	private void layoutLandscape()
	{
		
		int titleH = scaleByRoleHeight(imageLoader.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), 1);//标题高度
		int backgroundH  = scaleByRoleHeight(backgroundDrawable.getIntrinsicHeight(), 2);
		int backgroundW = scaleByRole(backgroundDrawable.getIntrinsicWidth(), 2);
		int contentH = scaleByRoleHeight(imageLoader.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(), 3);
		double topSpace =  (backgroundH-contentH-titleH*0.6);//头部预留空间
		topOffset = (int)topSpace; 

		leftOffset = (backgroundW/5)*3;
		this.buildLayout();
	}
	
	/**
	 * Creates every view and attaches them in one pass. An outer RelativeLayout holds the
	 * background image and a content-width column, shifted by leftOffset and topOffset, that
	 * contains the content frame, the title and the cancel button. The caller must set both
	 * offsets first, and bindData and bindListeners depend on the fields assigned here.
	 */
	private void buildLayout() {
		RelativeLayout layout = new RelativeLayout(context);
		
		int avatarSize = 0;
		int fontsize_large = 0;
		
		// Short side above 480 gives avatar 96 and font 10, exactly 480 gives 96 and 12, and below
		// 480 gives 72 and 12. The avatar size is later passed through scaleValue.
		if (shortSide > 480) {
			avatarSize = 96;
			fontsize_large = 10;
		} else if (shortSide == 480) {
			avatarSize = 96;
			fontsize_large = 12;
		}
		else {
			avatarSize = 72;
			fontsize_large = 12;
		}
		
		// On screens with smallestWidth below 480, the role scalers replace positive intrinsic
		// sizes with reference sizes. For example, on a 320 by 533 screen the title becomes
		// (int)(314/480*320) = 209 wide and (int)(75/800*533) = 49 high.
		int titleH = scaleByRoleHeight(imageLoader.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), 1);//标题高度
		int titleW = scaleByRole(imageLoader.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicWidth(), 1);

		int backgroundH  = scaleByRoleHeight(backgroundDrawable.getIntrinsicHeight(), 2);
		int backgroundW = scaleByRole(backgroundDrawable.getIntrinsicWidth(), 2);
		int contentH = scaleByRoleHeight(imageLoader.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(), 3);
		int contentW = scaleByRole(imageLoader.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicWidth(), 3);

		backgroundView = new ImageView(context);
		backgroundView.setId(12356);
		LayoutParams backgroundParams = new LayoutParams(backgroundW, backgroundH);
		backgroundView.setLayoutParams(backgroundParams);
		
		RelativeLayout dialogLayout = new RelativeLayout(context);
		dialogLayout.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams dialogLayoutParam = new LayoutParams(contentW, LayoutParams.WRAP_CONTENT);

		// The whole content column is shifted by the offsets set in layoutPortrait or
		// layoutLandscape.
		dialogLayoutParam.setMargins(leftOffset, topOffset, 0, 0);
		dialogLayout.setLayoutParams(dialogLayoutParam);

		//cancel button
		cancelButton = new ImageButton(context);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setBackgroundDrawable(null);
		cancelButton.setImageDrawable(imageLoader.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
		LayoutParams imgBtnCancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int imgCancelH = imageLoader.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicHeight();
		int imgCancelW = imageLoader.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicWidth();
		int imgBtnCancelMarL = (int)(contentW-imgCancelW*0.8);
		int imgBtnCancelMarT = (int)(titleH * 0.5);
		
		if(imgBtnCancelMarL > displayMetrics.widthPixels - imgCancelW)//避免小于右对齐超过边界。
		{
			imgBtnCancelMarL = displayMetrics.widthPixels - imgCancelW;
		}
		
		// The cancel button sits half a title height down, against the right edge of the content
		// column.
		imgBtnCancelParams.topMargin = imgBtnCancelMarT;
		imgBtnCancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelButton.setLayoutParams(imgBtnCancelParams);


		//title
		titleView = new ImageView(context);
		titleView.setPadding(0, 0, 0, 0);
		titleView.setImageDrawable(imageLoader.getDrawable("assets/pic/dialog_invite_game_title.png"));
		
		LayoutParams titleParams = new LayoutParams(titleW, titleH);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleView.setLayoutParams(titleParams);


		Logger.log("debug", " bgH:" + contentH + " bgW:" + contentW + " imgCancelH:" + imgCancelH + " imgCancelW:" + imgCancelW + " imgBtnCancelMarL:" + imgBtnCancelMarL + " imgBtnCancelMarT:" + imgBtnCancelMarT);
		
		
		//Background Begin
		RelativeLayout dialogContentLayout = new RelativeLayout(context);
		// The inner frame is inset by scaleValue(40) on each side and is 55 percent of the content
		// height. For example, contentW 292 on a 320-pixel short side gives an inset of 26 and a
		// width of 240.
		int paddingLeft = scaleValue(40);
		int paddingTop = scaleValue(40);
		LayoutParams inviteFrameParam = new LayoutParams(contentW-paddingLeft*2, (int)(contentH*0.55));
		inviteFrameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		inviteFrameParam.topMargin = paddingTop;
		inviteFrameParam.leftMargin = paddingLeft;
		dialogContentLayout.setLayoutParams(inviteFrameParam);
		
		//avator
		avatarView = new ImageView(context);
		// Fixed ids let the RelativeLayout rules refer to views: 12308 is the avatar, 12311 the
		// gender icon, 16395 the avatar frame and 12307 the message.
		avatarView.setId(12308);
		avatarView.setPadding(2, 2, 2, 2);
		avatarView.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/dialog_avatar_bg.png"));
		// For example, on a 360-pixel short side the size 72 becomes (int)(0.75*72) = 54 pixels
		// square.
		LayoutParams avatarParams = new LayoutParams(scaleValue(avatarSize),scaleValue(avatarSize));
		avatarParams.setMargins(scaleValue(10), scaleValue(5), 0, 0);
		avatarView.setLayoutParams(avatarParams);
		
		RelativeLayout avatarLayout = new RelativeLayout(context);
		avatarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(scaleValue(avatarSize), LayoutParams.WRAP_CONTENT);
		// The gender icon and name row sit below the avatar, centred under it.
		avatarLayoutParams.addRule(RelativeLayout.BELOW, 12308);
		avatarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		avatarLayoutParams.setMargins(0, scaleValue(5), 0, 0);
		avatarLayout.setLayoutParams(avatarLayoutParams);
		//genderView
		genderView = new ImageView(context);
		genderView.setId(12311);
		LayoutParams genderParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		genderView.setLayoutParams(genderParams);
		
		//name
		nameView = new TextView(context);
		nameView.setTextSize(fontsize_large);
		nameView.setTextColor(0xff573d0f);
		nameView.setSingleLine();
		LayoutParams nickNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		nickNameParams.addRule(RelativeLayout.RIGHT_OF, 12311);
		nickNameParams.setMargins(scaleValue(5), 0, 0, 0);
		nameView.setLayoutParams(nickNameParams);
		
		avatarLayout.addView(genderView);
		avatarLayout.addView(nameView);
		
		RelativeLayout avatarFrame = new RelativeLayout(context);
		avatarFrame.setId(16395);
		avatarFrame.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		avatarFrame.addView(avatarView);
		avatarFrame.addView(avatarLayout);
		
		//message
		RelativeLayout messageLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The message column sits to the right of the avatar frame.
		messageLayoutParams.addRule(RelativeLayout.RIGHT_OF, 16395);
		messageLayoutParams.setMargins(scaleValue(10), 0, 0, 0);
		messageLayout.setLayoutParams(messageLayoutParams);
		messageView = new TextView(context);
		messageView.setId(12307);
		messageView.setTextColor(0xff4b9edb);
		messageView.setTextSize(fontsize_large);
		RelativeLayout.LayoutParams messageViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageViewParams.setMargins(0, scaleValue(5), 0, 0);
		messageView.setLayoutParams(messageViewParams);
		
		ImageView lineView = new ImageView(context);
		lineView.setPadding(0, 0, 0, 0);
		lineView.setBackgroundDrawable(null);
		lineView.setImageDrawable(imageLoader.getDrawable("assets/pic/dialog_invite_game_content_line.png"));
		LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lineParams.setMargins(0, scaleValue(10), 0, 0);
		// The divider goes below the message text, aligned to the right.
		lineParams.addRule(RelativeLayout.BELOW, 12307);
		lineView.setLayoutParams(lineParams);
		
		//button
		confirmButton = new ImageButton(context);
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/dialog_invite_game_btn.png"));
		LayoutParams confirmBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The confirm button is pinned to the bottom right of the message column.
		confirmBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		confirmBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmBtnParams.setMargins(0, 0, scaleValue(10), scaleValue(5));
		confirmButton.setLayoutParams(confirmBtnParams);

		// Starts the blinking animation two seconds after layout; dismiss removes this callback if
		// the dialog closes first.
		handler.postDelayed(new AnimationStarter(this), 2000);
		
		messageLayout.addView(messageView);
		messageLayout.addView(lineView);
		messageLayout.addView(confirmButton);
		
		dialogContentLayout.addView(avatarFrame);
		dialogContentLayout.addView(messageLayout);
		
		RelativeLayout inviteDialogFrame = new RelativeLayout(context);
		inviteDialogFrame.setBackgroundDrawable(imageLoader.getDrawable("assets/pic/dialog_invite_game_content.png"));
		LayoutParams dialogContentParams = new LayoutParams(contentW, contentH);
		// The content frame starts 0.6 title heights down so that the title overlaps its top edge.
		dialogContentParams.setMargins(0, (int)(titleH*0.6), 0, 0);
		inviteDialogFrame.setLayoutParams(dialogContentParams);
		inviteDialogFrame.addView(dialogContentLayout);
		//Background End
		
		dialogLayout.addView(inviteDialogFrame);
		// The title and cancel button are added after the frame so they draw above it.
		dialogLayout.addView(titleView);
		dialogLayout.addView(cancelButton);
		
		layout.addView(backgroundView);
		layout.addView(dialogLayout);
		
		setContentView(layout);
	}
	
	private void bindData() {
		
		// Gender 1 gets the male icon and placeholder; any other value gets the female ones.
		if (inviteInfo.gender == 1) {
			genderView.setImageDrawable(imageLoader.getDrawable("assets/pic/gender_male.png"));
			avatarView.setImageDrawable(imageLoader.getDrawable("assets/pic/draw_male.png"));
		} else {
			genderView.setImageDrawable(imageLoader.getDrawable("assets/pic/gender_female.png"));
			avatarView.setImageDrawable(imageLoader.getDrawable("assets/pic/draw_female.png"));
		}
		
		// The real avatar replaces the placeholder later through handler message 0x01, and only if
		// the loader gets a bitmap.
		new AvatarLoader(this).start();
		
		// The content is parsed as HTML, so any tags in it are rendered rather than shown as text.
		messageView.setText(Html.fromHtml(inviteInfo.content));
		
		Logger.log("debug", "sms.content is " + inviteInfo.content);
		
		nameView.setText(inviteInfo.nickname);
	}
	
	private void bindListeners() {
		cancelButton.setOnClickListener(new InviteCancelClickListener(this));
		cancelButton.setOnTouchListener(new InviteCancelTouchListener(this));
		
		// The touch listeners return false, so the click listeners set here still receive taps.
		confirmButton.setOnTouchListener(new ConfirmTouchListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// A null token removes all pending messages and runnables, including the delayed animation
		// start and any avatar not yet delivered.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void show() {
		// The base show runs first, and the views are built on every call, so showing the dialog
		// again rebuilds them and restarts the avatar load and the animation timer.
		super.show();
		
		if(inviteInfo != null)
		{
			// Portrait applies only when width is strictly less than height; a square screen takes
			// the landscape layout.
			if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
				
				this.layoutPortrait();
			}
			else
			{
				this.layoutLandscape();
			}
			// Must follow the layout step, because backgroundView is created in buildLayout.
			setBackgroundImage("invite_game", backgroundDrawable);
			this.bindData();
			this.bindListeners();
		}
		else
		{
			// Without invite data nothing is built, and the dialog closes right after it is shown.
			dismiss();
		}
	}
	
}
