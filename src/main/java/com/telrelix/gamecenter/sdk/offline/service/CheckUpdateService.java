/*
 * Background service that acts on the command in the start intent's type extra. Command 1 checks
 * for an app update, 2 shows a locally cached invite and starts an SMS check, and 4 shows a score
 * dialog with a share button. Network and image work run on worker threads (VersionCheckThread,
 * InviteImageThread). These post codes 13001 and 13002 to the handler field, so UpdateHandler
 * builds the update or invite dialog on the main thread. Dialogs are built on the global context
 * HandlerDispatcher.appContext rather than on an activity.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.biz.SmsCheckManager;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.ui.invite.InviteGameDialog;

public class CheckUpdateService extends Service {

	/**
	 * Bound to the looper of the thread constructing the service, the main thread, so messages
	 * posted by worker threads are handled where dialogs may be shown.
	 */
	Handler handler = new UpdateHandler(this);

	// ******************************** Method here ********************************
	private void checkUpdate() {
		new VersionCheckThread(this).start();
	}

	/**
	 * Unknown ids, including 3, are ignored. For 4, args are the start intent's extras, so score
	 * defaults to 0 and title and msg to null when absent.
	 */
	private void handleCommand(int commandId, Bundle args) {
		switch (commandId) {
		case 1:
			checkUpdate();
			break;
		case 2:
			// Null makes showCachedInvite fall back to the global context.
			showCachedInvite(null);
			break;
		case 4:
			int score = args.getInt("score");
			String title = args.getString("title");
			String msg = args.getString("msg");
			showScoreDialog(score, title, msg);
			break;
		}
	}

	/**
	 * Two-button dialog: share opens the share page for the score, and cancel only closes it.
	 */
	private static void showScoreDialog(final int score, String title,
			String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				HandlerDispatcher.appContext);
		builder.setTitle(title).setMessage(msg);
		String ok = LocalizeHelper.getLocalizedString(
				HandlerDispatcher.appContext, "lab_share");
		String cancel = LocalizeHelper.getLocalizedString(
				HandlerDispatcher.appContext, "lab_cancel");
		// The listener carries the score, so the share page receives it after the dialog closes.
		builder.setPositiveButton(ok, new ShareClickListener(score));
		builder.setNegativeButton(cancel, new DismissClickListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	void showInviteDialog(ChatMessage msg) {
		InviteGameDialog dialog = new InviteGameDialog(
				HandlerDispatcher.appContext, msg, true);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.show();
	}

	final void showUpdateDialog() {
		// updateInfo is set by VersionCheckThread before it posts 13001; while it is null no
		// dialog is shown.
		AppInfo updateInfo = HandlerDispatcher.updateInfo;
		if (updateInfo != null) {
			PackageManager pm = HandlerDispatcher.appContext
					.getPackageManager();
			PackageInfo pi = null;
			try {
				pi = pm.getPackageInfo(
						HandlerDispatcher.appContext.getPackageName(),
						PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.printException(e);
			}
			// pi stays null only when the package lookup failed, and then the dialog is skipped.
			if (pi != null) {
				String infoTemplate = LocalizeHelper.getLocalizedString(
						HandlerDispatcher.appContext.getApplicationContext(),
						"lab_update_info");
				String lab_update = LocalizeHelper.getLocalizedString(
						HandlerDispatcher.appContext.getApplicationContext(),
						"lab_update");
				String title_update = LocalizeHelper.getLocalizedString(
						HandlerDispatcher.appContext.getApplicationContext(),
						"title_update");
				String lab_cancel = LocalizeHelper.getLocalizedString(
						HandlerDispatcher.appContext.getApplicationContext(),
						"lab_cancel");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HandlerDispatcher.appContext);
				// The template gets three arguments in order: the installed version name, a line
				// break and the server's version, e.g. installed 1.0 and server 1.2 fill the first
				// and third slots.
				builder.setMessage(String.format(infoTemplate, pi.versionName,
						"\n", updateInfo.version));
				builder.setTitle(title_update).setPositiveButton(lab_update,
						new UpdateClickListener(this, updateInfo));
				builder.setNegativeButton(lab_cancel,
						new CancelClickListener(this));
				AlertDialog dialog = builder.create();
				// Only touch-outside closing is disabled; the back key can still cancel the
				// dialog.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
	}

	/**
	 * 显示缓存在本地的邀请信息
	 * 
	 * @param context
	 *            上下文，为空时使用全局上下文
	 */
	public void showCachedInvite(Context context) {
		Context mContext;
		if (context != null) {
			mContext = context;
		} else {
			mContext = HandlerDispatcher.appContext;
		}
		// Takes one pending invite from the dispatcher's pool; null means none is cached.
		ChatMessage msg = HandlerDispatcher.obtainPoolItem();
		if (msg == null) {
			Logger.log("debug", "no cache invite msg");
		} else {
			// 弹出邀请窗口
			prepareInvite(mContext, msg, true);
		}
		// The SMS check starts whether or not an invite was found.
		SmsCheckManager manager = new SmsCheckManager(mContext);
		manager.startSmsCheck();
	}

	/**
	 * 显示邀请信息
	 * 
	 * @param mContext
	 *            上下文
	 * @param msg
	 *            信息
	 */
	public void prepareInvite(Context mContext, ChatMessage msg, boolean now) {
		// The dialog comes later from UpdateHandler on code 13002; a null msg starts nothing.
		if (msg != null) {
			// 先加载图片，图片加载完成自动弹出,
			new InviteImageThread(this, mContext, msg).start();
		}
	}

	// ******************************** Method ends ********************************

	// ******************************** Override here ********************************

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding returns no binder.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without a type extra, runs no command.
		if (intent != null) {
			Bundle args = intent.getExtras();
			if (args != null && args.containsKey("type")) {
				handleCommand(args.getInt("type"), args);
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	// ******************************** Override ends ********************************
}
