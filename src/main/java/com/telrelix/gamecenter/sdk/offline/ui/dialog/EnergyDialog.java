/*
 * Shows a dialog that offers energy for installing an app, and holds the static state that turns
 * that install into a server task. The constructor stores the payload, registers the caller's
 * UiCallback under the app id and loads localized texts; show() builds views, fills texts, starts
 * the image load and wires the buttons. ActionClickListener marks the id pending and calls
 * commitTask, and the static ResultHandler also calls it for code 12001. TaskCommitThread then
 * asks the server and reports back to ResultHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.LocalizeHelper;
import com.telrelix.gamecenter.sdk.offline.net.EnergyTaskRequest;
import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.AppPayload;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.ui.callback.UiCallback;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.CustomToast;

import java.util.ArrayList;

public class EnergyDialog extends Dialog {
	Context context = null;
	private LinearLayout contentLayout = null;
	private LinearLayout bodyLayout = null;
	private TextView titleView = null;
	ImageView imageView = null;
	private TextView messageView = null;
	private ImageButton cancelButton = null;
	private ImageButton actionButton = null;
	private String title = null;
	private String message = null;
	private BitmapCache imageLoader = null;
	/**
	 * Stays -1 until the constructor reads the display density; pxToDp must not run before that.
	 */
	private float density = -1.0F;
	/**
	 * Set once in the constructor and read directly by the listeners and BitmapLoadThread for the
	 * app id, package, URLs and name.
	 */
	AppPayload energyInfo = null;
	private EnergyTaskRequest taskService = null;
	/**
	 * Format strings shared by all instances. Each new dialog's loadStrings overwrites them, and
	 * ResultHandler formats them with the app name as the only argument.
	 */
	static String commitFailedMsg = null;
	static String commitSuccessMsg = null;
	/**
	 * App ids whose task the user started here. TaskCommitThread submits only ids in this list and
	 * removes an id only on success, so after a failure the id stays for another try. The list is
	 * touched from both the UI thread and worker threads.
	 */
	static final ArrayList pendingTaskIds = new ArrayList();
	/**
	 * Maps app id to UiCallback. The constructor puts an entry and ResultHandler removes it after
	 * one onStartWithUrl or onError, so each callback fires at most once; a second dialog for the
	 * same id replaces the earlier callback.
	 */
	static final SparseArray taskCallbacks = new SparseArray();
	/**
	 * Created with the dialog, so it is bound to the looper of the thread that constructs the
	 * dialog; dismiss clears its queue.
	 */
	Handler handler = new EnergyImageHandler(EnergyDialog.this);
	/**
	 * Static and created when the class is first initialized; the static block below registers it
	 * with PackageStatusReceiver.
	 */
	static Handler resultHandler = new ResultHandler();

	public EnergyDialog(Context context, AppPayload energyInfo,
			UiCallback
			callback) {
		super(context, android.R.style.Theme_Panel);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.imageLoader = BitmapCache.getInstance(this.context);
		this.energyInfo = energyInfo;
		this.taskService = new EnergyTaskRequest(this.context);
		taskCallbacks.put(energyInfo.appInfo.appId, callback);

		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.density = dm.density;
		loadStrings();
	}

	/**
	 * Divides by the density and rounds half up. At density 2.0, 3 gives 2 (1.5 + 0.5) and 24
	 * gives 12; at density 1.0 values pass through unchanged.
	 */
	private int pxToDp(int px) {
		return (int) (px / this.density + 0.5D);
	}

	/**
	 * Uses the application context from HandlerDispatcher, so static callers such as ResultHandler
	 * can show a toast without a dialog instance.
	 */
	protected static void showToast(String text) {
		CustomToast.getInstance(
				HandlerDispatcher.appContext.getApplicationContext())
				.showText(text);
	}

	/**
	 * Takes Object so ResultHandler can pass a message's obj straight through, with toString()
	 * giving the package name. Null or empty input is ignored; any other input starts a
	 * TaskCommitThread, which does the lookup and server call off the calling thread.
	 */
	static void commitTask(Object taskObj) {
		if ((taskObj != null) && (!"".equals(taskObj.toString()))) {
			String pkgName = taskObj.toString();

			Thread t = new TaskCommitThread(pkgName);
			t.start();
		}
	}

	/**
	 * Scans the cache by index and returns the first appId whose package equals the argument,
	 * skipping entries with null info or package. It returns -1 when nothing matches or the cache
	 * is empty.
	 */
	static int findTaskId(String appPkgName) {
		for (int i = 0; i < HandlerDispatcher.appInfoCache.size(); i++) {
			AppInfo info = (AppInfo) HandlerDispatcher.appInfoCache.get(HandlerDispatcher.appInfoCache
					.keyAt(i));
			if ((info != null) && (info.pkgName != null) && (info.pkgName.equals(appPkgName))) {
				return info.appId;
			}
		}
		return -1;
	}

	private void loadStrings() {
		this.title = LocalizeHelper.getLocalizedString(this.context,
				"title_energy");
		this.message = LocalizeHelper.getLocalizedString(this.context,
				"lab_energy_dialog_msg");

		commitFailedMsg = LocalizeHelper.getLocalizedString(this.context,
				"lab_task_commit_failed");
		commitSuccessMsg = LocalizeHelper.getLocalizedString(this.context,
				"lab_task_commit_success");
	}

	/**
	 * Stacks three sections vertically. The top and bottom sections carry their own backgrounds,
	 * and the body gets height 0 and weight 1 so it takes whatever height the other two leave.
	 * buildButtons fills the body, so the body has to exist before that call.
	 */
	private void buildLayout() {
		this.contentLayout = new LinearLayout(this.context);
		this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout rllTopContainer = new RelativeLayout(this.context);
		rllTopContainer
				.setBackgroundDrawable(this.imageLoader
						.getDrawable("assets/pic/energy_bg_top.png"));
		rllTopContainer
				.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout rllBottomContainer = new RelativeLayout(this.context);
		rllBottomContainer
				.setBackgroundDrawable(this.imageLoader
						.getDrawable("assets/pic/energy_bg_bottom.png"));
		rllBottomContainer
				.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		this.bodyLayout = new LinearLayout(this.context);
		this.bodyLayout.setBackgroundDrawable(this.imageLoader
				.getDrawable("assets/pic/energy_bg_center.png"));
		this.bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		llp.weight = 1.0F;
		this.bodyLayout.setLayoutParams(llp);

		this.contentLayout.addView(rllTopContainer);
		this.contentLayout.addView(this.bodyLayout);
		this.contentLayout.addView(rllBottomContainer);

		buildButtons();

		setContentView(this.contentLayout);
	}

	/**
	 * Adds to the body, top to bottom, the close button, a black title bar, the image view, the
	 * message and the action button.
	 */
	private void buildButtons() {
		this.cancelButton = new ImageButton(this.context);
		this.cancelButton
				.setPadding(pxToDp(3),
						pxToDp(3),
						pxToDp(3),
						pxToDp(3));
		this.cancelButton.setBackgroundDrawable(null);
		this.cancelButton
				.setImageDrawable(this.imageLoader
						.getDrawable("assets/pic/energy_cancel.png"));
		LinearLayout.LayoutParams closeLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// TOP | RIGHT puts the close button in the top-right corner.
		closeLP.gravity = Gravity.TOP | Gravity.RIGHT;
		this.cancelButton.setLayoutParams(closeLP);

		RelativeLayout rllTitleContainer = new RelativeLayout(this.context);
		rllTitleContainer.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams rllTitleContainerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		rllTitleContainer.setPadding(pxToDp(5),
				pxToDp(10),
				0,
				pxToDp(10));

		rllTitleContainer.setLayoutParams(rllTitleContainerLP);

		this.titleView = new TextView(this.context);
		this.titleView.setTextColor(Color.WHITE);
		// setTextSize reads the value as scaled pixels, and the 24 is first divided by the
		// density, so it becomes 12 at density 2.0.
		this.titleView.setTextSize(pxToDp(24));

		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.titleView.setLayoutParams(titleLP);
		rllTitleContainer.addView(this.titleView);

		this.imageView = new ImageView(this.context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.setMargins(0,
				pxToDp(16),
				0,
				pxToDp(16));

		this.imageView.setLayoutParams(llp);

		this.messageView = new TextView(this.context);
		this.messageView.setTextAppearance(this.context, android.R.style.TextAppearance_Medium);
		this.messageView.setTextColor(Color.BLACK);
		// Caps the message at 80% of the center background's intrinsic width, so a 500 px image
		// gives 400 px, and longer text wraps.
		this.messageView
				.setMaxWidth((int)(this.imageLoader.getDrawable("assets/pic/energy_bg_center.png")
						.getIntrinsicWidth() * 0.8D));
		this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		this.messageView.setLayoutParams(llp);

		this.actionButton = new ImageButton(this.context);
		this.actionButton.setPadding(0, 0, 0, 0);
		this.actionButton.setBackgroundDrawable(null);
		this.actionButton
				.setImageDrawable(this.imageLoader
						.getDrawable("assets/pic/energy_btn.png"));

		LinearLayout.LayoutParams actionLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		actionLP.gravity = Gravity.CENTER_HORIZONTAL;
		actionLP
				.setMargins(0,
						pxToDp(20),
						0,
						pxToDp(16));

		this.actionButton.setLayoutParams(actionLP);

		this.bodyLayout.addView(this.cancelButton);
		this.bodyLayout.addView(rllTitleContainer);
		this.bodyLayout.addView(this.imageView);
		this.bodyLayout.addView(this.messageView);
		this.bodyLayout.addView(this.actionButton);
	}

	/**
	 * The title is formatted with the energy amount and the message with the app name then the
	 * energy, so the localized strings' placeholders must follow that order. Html.fromHtml renders
	 * any markup in them.
	 */
	private void bindData() {
		this.titleView.setText(Html.fromHtml(String.format(this.title,
				new Object[] { Integer.valueOf(this.energyInfo.energy) })));
		this.messageView.setText(Html.fromHtml(String.format(this.message,
				new Object[] {
						this.energyInfo.appInfo.appName,
						Integer.valueOf(this.energyInfo.energy)
				})));

		// The picture loads in the background; the title and message above are already set by
		// then.
		Thread t = new BitmapLoadThread(EnergyDialog.this);
		t.start();
	}

	private void bindListeners() {
		this.cancelButton.setOnClickListener(new CloseClickListener(
				EnergyDialog.this));
		this.actionButton.setOnClickListener(new ActionClickListener(
				EnergyDialog.this));
	}

	/**
	 * Pending handler messages are dropped after dismissal, so a bitmap that is already queued is
	 * not set on a closed dialog.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		this.handler.removeCallbacksAndMessages(null);
	}

	/**
	 * bindData and bindListeners use views that buildLayout creates, so this order must stay. Each
	 * show builds new views and starts a new image load.
	 */
	@Override
	public void show() {
		super.show();
		buildLayout();
		bindData();
		bindListeners();
	}

	static {
		// Runs once when the class is initialized, so the shared ResultHandler is registered once
		// no matter how many dialogs are created.
		PackageStatusReceiver.addHandler(resultHandler);
	}
}
