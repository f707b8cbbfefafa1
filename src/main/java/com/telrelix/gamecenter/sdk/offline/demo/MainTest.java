/*
 * Demo activity for the game-center SDK. onCreate initialises SdkAPI and then builds, in code, a
 * scrolling column of buttons above an ad banner. Most buttons get their own listener object
 * holding a back-reference to this activity. The two buttons made by addButton are routed to this
 * class's own onClick by view id, where id 1 starts a LoginThread. Worker threads report back by
 * posting to the handler field, a MainHandler that turns message codes into dialogs and toasts on
 * the main thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.config.AppConfig;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

public class MainTest extends Activity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate before initView; every view here is built from it, and
	 * MainHandler and HalfAdShowListener read it through their back-reference, so it stays null
	 * until onCreate runs.
	 */
	Context context = null;
	private ScrollView scrollView = null;
	/**
	 * Vertical column holding every button, placed inside scrollView so the long list can scroll;
	 * addButton appends to it, so it must exist before the first addButton call.
	 */
	private LinearLayout contentLayout;
	/**
	 * Shared by every button: MATCH_PARENT width and WRAP_CONTENT height. Changing
	 * this one object changes the layout of all buttons.
	 */
	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Button fields filled in initView, where each gets a label, the shared buttonParams and a
	 * listener that holds this activity.
	 */
	private Button heCenterButton = null;
	private Button inviteButton = null;
	private Button qqActivityButton = null;
	private Button rankPageButton = null;
	private Button clearLoginButton = null;
	private Button rankDataButton = null;
	private Button awardInfoButton = null;
	private Button configDataButton = null;
	private Button consumeRecordButton = null;
	private Button envelopeButton = null;
	private Button personalPageButton = null;
	private Button moreGameButton = null;
	private Button userInfoButton = null;
	private Button sharePageButton = null;
	private Button lobbyButton = null;
	private Button showAdButton = null;
	private Button myTeamButton = null;
	private Button otherTeamButton = null;
	private Button friendsPageButton = null;
	private Button addFriendButton = null;
	private Button staticCallButton = null;
	private Button energyTaskButton = null;
	private Button avatarPathButton = null;
	private Button showEnvelopeButton = null;
	private Button activityPageButton = null;
	private Button activityDetailButton = null;
	private Button timeoutTestButton = null;
	private Button webAdButton = null;
	private Button getAwardButton = null;
	private Button itemDetailButton = null;
	private Button teamRankButton = null;
	private Button playerRankButton = null;
	private Button sendLogButton = null;
	private Button halfAdButton = null;
	private Button hideHalfAdButton = null;
	private Button callbackTestButton = null;
	private Button showBannerButton = null;
	private Button hideBannerButton = null;
	private Button locationButton = null;
	private Button spareButton = null;
	/**
	 * Built with the no-argument Handler constructor while the activity object is constructed, so
	 * it binds to that thread's Looper, the main thread for an activity; LoginThread sends its
	 * result here so the toast runs on that thread.
	 */
	Handler handler = new MainHandler (this);

	/**
	 * Builds the whole screen: a vertical tempLayout with the scroll view as first child and the
	 * ad banner as second. On-screen button order follows the addView calls, not creation order:
	 * the login button is first because addButton adds it at once, the named buttons follow in
	 * their addView order, and the id-2 button is last.
	 */
	private void initView () {
		LinearLayout tempLayout = new LinearLayout (context);
		tempLayout.setOrientation (LinearLayout.VERTICAL);
		scrollView = new ScrollView (context);
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 with a wrap-content height makes the scroll view take the height the banner
		// leaves, so the long list scrolls and the banner stays at the bottom.
		llParam.weight = 1;
		scrollView.setLayoutParams (llParam);
		// FILL_PARENT is the older name for MATCH_PARENT; FrameLayout params are used because the
		// column's parent is a ScrollView, which is a FrameLayout.
		FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		contentLayout = new LinearLayout (context);
		contentLayout.setOrientation (LinearLayout.VERTICAL);
		contentLayout.setLayoutParams (frameLayoutParam);
		// Creates the id-1 login button and appends it at once, so it must come after
		// contentLayout exists; its clicks go to this class's onClick.
		addButton (1, "登录");
		// Each block below only creates a button and wires its listener; it shows on screen only
		// once the addView calls further down add it.
		heCenterButton = new Button (context);
		heCenterButton.setText ("移动");
		heCenterButton.setLayoutParams (buttonParams);
		heCenterButton.setOnClickListener(new HeCenterClickListener(this));
		inviteButton= new Button(context);
		inviteButton.setText("弹出邀请");
		inviteButton.setLayoutParams(buttonParams);
		inviteButton.setOnClickListener(new QqLaunchListener(this));
		qqActivityButton= new Button(context);
		qqActivityButton.setText("QQ活动");
		qqActivityButton.setLayoutParams(buttonParams);
		qqActivityButton.setOnClickListener(new XiuCheckListener(this));
		rankPageButton = new Button(context);
		rankPageButton.setText("排行页面");
		rankPageButton.setLayoutParams(buttonParams);
		rankPageButton.setOnClickListener(new OpenLinkListener(this));
		clearLoginButton = new Button(context);
		clearLoginButton.setText("清除登录记录");
		clearLoginButton.setLayoutParams(buttonParams);
		clearLoginButton.setOnClickListener(new BearPageListener(this));
		rankDataButton = new Button(context);
		rankDataButton.setText("获得排行数据");
		rankDataButton.setLayoutParams(buttonParams);
		rankDataButton.setOnClickListener(new RankDataListener(this));
		awardInfoButton = new Button(context);
		awardInfoButton.setText("查看奖品信息");
		awardInfoButton.setLayoutParams(buttonParams);
		awardInfoButton.setOnClickListener(new ShowAwardPageListener(this));
		configDataButton= new Button(context);
		configDataButton.setText("获得配置文件元数据");
		configDataButton.setLayoutParams(buttonParams);
		configDataButton.setOnClickListener(new RankQueryListener(this));
		consumeRecordButton= new Button(context);
		consumeRecordButton.setText("提交消费记录");
		consumeRecordButton.setLayoutParams(buttonParams);
		consumeRecordButton.setOnClickListener(new EmptyClickListener(this));
		envelopeButton= new Button(context);
		envelopeButton.setText("小信封");
		envelopeButton.setLayoutParams(buttonParams);
		envelopeButton.setOnClickListener(new ShowMsgIconClickListener(this));
		personalPageButton= new Button(context);
		personalPageButton.setText("个人信息页面");
		personalPageButton.setLayoutParams(buttonParams);
		personalPageButton.setOnClickListener(new PersonalPageClickListener(this));
		moreGameButton=new Button(context);
		moreGameButton.setText("更多游戏");
		moreGameButton.setLayoutParams(buttonParams);
		moreGameButton.setOnClickListener(new MoreGameClickListener(this));
		userInfoButton=new Button(context);
		userInfoButton.setText("获得当前用户信息");
		userInfoButton.setLayoutParams(buttonParams);
		userInfoButton.setOnClickListener(new AccountJsonLogClickListener(this));
		sharePageButton=new Button(context);
		sharePageButton.setText("分享页面");
		sharePageButton.setLayoutParams(buttonParams);
		sharePageButton.setOnClickListener(new SharePageClickListener(this));
		lobbyButton=new Button(context);
		lobbyButton.setText("进入大厅");
		lobbyButton.setLayoutParams(buttonParams);
		lobbyButton.setOnClickListener(new GameboxClickListener(this));
		showAdButton = new Button(context);
		showAdButton.setText("显示广告");
		showAdButton.setLayoutParams(buttonParams);
		showAdButton.setOnClickListener(new AdDialogClickListener(this));
		myTeamButton=new Button(context);
		myTeamButton.setText("显示我的战队");
		myTeamButton.setLayoutParams(buttonParams);
		myTeamButton.setOnClickListener(new MyTeamClickListener(this));
		otherTeamButton=new Button(context);
		otherTeamButton.setText("显示其他战队");
		otherTeamButton.setLayoutParams(buttonParams);
		otherTeamButton.setOnClickListener(new TeamDetailClickListener(this));
		friendsPageButton=new Button(context);
		friendsPageButton.setText("进入好友页面");
		friendsPageButton.setLayoutParams(buttonParams);
		friendsPageButton.setOnClickListener(new FriendsDialogClickListener(this));
		avatarPathButton=new Button(context);
		avatarPathButton.setText("获取头像路径");
		avatarPathButton.setLayoutParams(buttonParams);
		avatarPathButton.setOnClickListener(new AvatarCheckClickListener(this));
		addFriendButton=new Button(context);
		addFriendButton.setText("进入添加好友页面");
		addFriendButton.setLayoutParams(buttonParams);
		addFriendButton.setOnClickListener(new AddFriendClickListener(this));
		staticCallButton=new Button(context);
		staticCallButton.setText("发送日志");
		staticCallButton.setLayoutParams(buttonParams);
		staticCallButton.setOnClickListener(new StaticCallClickListener(this));
		energyTaskButton=new Button(context);
		energyTaskButton.setText("体力值任务");
		energyTaskButton.setLayoutParams(buttonParams);
		energyTaskButton.setOnClickListener(new EnergyDialogClickListener(this));
		showEnvelopeButton=new Button(context);
		showEnvelopeButton.setText("显示小信封");
		showEnvelopeButton.setLayoutParams(buttonParams);
		showEnvelopeButton.setOnClickListener(new MessageServiceClickListener(this));
		activityPageButton=new Button(context);
		activityPageButton.setText("进入活动页面");
		activityPageButton.setLayoutParams(buttonParams);
		activityPageButton.setOnClickListener(new PlaneActivityClickListener(this));
		activityDetailButton=new Button(context);
		activityDetailButton.setText("进入活动详情页面");
		activityDetailButton.setLayoutParams(buttonParams);
		activityDetailButton.setOnClickListener(new PlaneActivityDetailClickListener(this));
		timeoutTestButton = new Button (context);
		timeoutTestButton.setText ("测试超时时间");
		timeoutTestButton.setLayoutParams (buttonParams);
		timeoutTestButton.setOnClickListener (new FastLoginClickListener(this));
		webAdButton = new Button (context);
		webAdButton.setText ("Web广告");
		webAdButton.setLayoutParams (buttonParams);
		webAdButton.setOnClickListener (new ShowWebAdListener(this));
		getAwardButton = new Button (context);
		getAwardButton.setText("领取奖励");
		getAwardButton.setLayoutParams(buttonParams);
		getAwardButton.setOnClickListener(new GetAwardPageListener(this));
		itemDetailButton = new Button (context);
		itemDetailButton.setText("礼物详情页面");
		itemDetailButton.setLayoutParams(buttonParams);
		itemDetailButton.setOnClickListener(new ItemDetailListener(this));
		teamRankButton = new Button (context);
		teamRankButton.setText("战队排行榜");
		teamRankButton.setLayoutParams(buttonParams);
		teamRankButton.setOnClickListener(new TeamRankListener(this));
		playerRankButton=new Button(context);
		playerRankButton.setText("玩家排行榜");
		playerRankButton.setLayoutParams(buttonParams);
		playerRankButton.setOnClickListener(new PlayerRankListener(this));
		sendLogButton=new Button(context);
		sendLogButton.setText("发送日志");
		sendLogButton.setLayoutParams(buttonParams);
		sendLogButton.setOnClickListener(new SendLogListener(this));
		halfAdButton=new Button(context);
		halfAdButton.setText("半屏广告");
		halfAdButton.setLayoutParams(buttonParams);
		halfAdButton.setOnClickListener(new HalfAdShowListener(this));
		hideHalfAdButton=new Button(context);
		hideHalfAdButton.setText("隐藏广告");
		hideHalfAdButton.setLayoutParams(buttonParams);
		hideHalfAdButton.setOnClickListener(new HalfAdHideListener(this));
		callbackTestButton=new Button(context);
		callbackTestButton.setText("测试回调");
		callbackTestButton.setLayoutParams(buttonParams);
		callbackTestButton.setOnClickListener(new CallbackTestListener(this));
		showBannerButton=new Button(context);
		showBannerButton.setText("显示Banner广告");
		showBannerButton.setLayoutParams(buttonParams);
		showBannerButton.setOnClickListener(new BannerShowListener(this));
		hideBannerButton=new Button(context);
		hideBannerButton.setText("隐藏Banner广告");
		hideBannerButton.setLayoutParams(buttonParams);
		hideBannerButton.setOnClickListener(new BannerHideListener(this));
		locationButton=new Button(context);
		locationButton.setText("节平");
		locationButton.setLayoutParams(buttonParams);
		locationButton.setOnClickListener(new LocationListener(this));
		// Display order starts here: webAdButton and avatarPathButton come first though created
		// late, and hideBannerButton sits above showBannerButton.
		contentLayout.addView(webAdButton);
		contentLayout.addView(avatarPathButton);
		contentLayout.addView(heCenterButton);
		contentLayout.addView (inviteButton);
		contentLayout.addView(qqActivityButton);
		contentLayout.addView(rankPageButton);
		contentLayout.addView(clearLoginButton);
		contentLayout.addView(rankDataButton);
		contentLayout.addView(awardInfoButton);
		contentLayout.addView(configDataButton);
		contentLayout.addView(consumeRecordButton);
		contentLayout.addView(envelopeButton);
		contentLayout.addView(personalPageButton);
		contentLayout.addView(moreGameButton);
		contentLayout.addView(userInfoButton);
		contentLayout.addView(sharePageButton);
		contentLayout.addView(lobbyButton);
		contentLayout.addView(showAdButton);
		contentLayout.addView(myTeamButton);
		contentLayout.addView(otherTeamButton);
		contentLayout.addView(friendsPageButton);
		contentLayout.addView(addFriendButton);
		contentLayout.addView(staticCallButton);
		contentLayout.addView(energyTaskButton);
		contentLayout.addView(showEnvelopeButton);
		contentLayout.addView(activityPageButton);
		contentLayout.addView(activityDetailButton);
		contentLayout.addView(timeoutTestButton);
		contentLayout.addView (getAwardButton);
		contentLayout.addView(itemDetailButton);
		contentLayout.addView(teamRankButton);
		contentLayout.addView(playerRankButton);
		contentLayout.addView(sendLogButton);
		contentLayout.addView(halfAdButton);
		contentLayout.addView(hideHalfAdButton);
		contentLayout.addView(callbackTestButton);
		contentLayout.addView(hideBannerButton);
		contentLayout.addView(showBannerButton);
		contentLayout.addView(locationButton);
		/* 添加其他平台提供的分享 */
		addButton (2, "Facebook 分享");
		// The column goes into the scroll view, and the scroll view into tempLayout, before the
		// banner is added, so the banner is the second child and sits below the list.
		this.scrollView.addView (this.contentLayout);
		tempLayout.addView (scrollView);
		AdBanner banner = new AdBanner (context);
		banner.setLayoutParams (new LinearLayout.LayoutParams (
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tempLayout.addView (banner);
		setContentView (tempLayout);
	}

	/**
	 * Creates a button with the given view id and text, the shared params and this activity as
	 * listener, then appends it at the current end of contentLayout, so its place depends on when
	 * it is called; onClick tells buttons apart by this id.
	 */
	private void addButton ( int id, String title) {
		Button tempButton = new Button (context);
		tempButton.setId (id);
		tempButton.setText (title);
		tempButton.setLayoutParams (buttonParams);
		tempButton.setOnClickListener (this);
		contentLayout.addView (tempButton);
	}

	/**
	 * A new thread per click keeps SingleAPI.fastLogin off the UI thread; the outcome comes back
	 * through handler as message 2, and two quick clicks start two logins.
	 */
	private void startLogin () {
		new LoginThread (this).start ();
	}

	/**
	 * Used by MainHandler for message 1: starts AlertMsgDialogActivity with the text under the
	 * extra key jsonData, which that activity must read by the same key. No new-task flag is
	 * needed because context is this activity.
	 */
	final void showAlertDialog (String msg) {
		Intent intent = new Intent (context, AlertMsgDialogActivity.class);
		intent.putExtra ("jsonData", msg);
		context.startActivity (intent);
	}

	/**
	 * Gets the launch intent of the package named in AppConfig.launchPackage, points it at the
	 * parsed link and starts it. Returns true only when startActivity returns without throwing. If
	 * that package has no launch intent, getLaunchIntentForPackage returns null and addFlags
	 * throws, which the catch turns into false; Errors are caught too, so no failure reaches the
	 * caller.
	 */
	public boolean openTaobaoTmallLink (String link) {
		boolean result = false;
		Log.d ("debug","OpenTaobaoTmallLink : " + link);
		try {
			Intent intent = getPackageManager ()
					.getLaunchIntentForPackage (AppConfig.launchPackage);
			Uri uri = Uri.parse (link);
			intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData (uri);
			MainTest.this.startActivity (intent);
			result = true;
		} catch (Exception e) {
			e.printStackTrace ();
		} catch (Error e) {
			e.printStackTrace ();
		}
		return result;
	}

	/**
	 * Receives clicks only from the buttons made by addButton; the others have their own
	 * listeners. Id 1 starts a login, and any other id, including 2, falls to default and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId ()) {
		case 1:
			startLogin ();
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: context is set first because initView builds every view from it, and
	 * SdkAPI.initAPIT runs before initView, so the SDK is set up before any button or the AdBanner
	 * exists.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		context = this;
		SdkAPI.initAPIT (this, 221, 111, 1, null);
		this.initView ();
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		// When the screen is really closed (not recreated for a configuration change), ends the
		// whole process, including any worker threads the buttons started.
		if (isFinishing ()) {
			System.exit (0);
		}
	}

	@Override
	protected void onPause () {
		super.onPause();
		Log.d ("debug", "onPause");
	}

	@Override
	protected void onResume () {
		super.onResume ();
	}

}
