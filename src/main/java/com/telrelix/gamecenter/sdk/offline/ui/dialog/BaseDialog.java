/*
 * Builds the common frame for these untitled dialogs: a root RelativeLayout holding a title bar
 * with a close button and a centered title, then a content area, then a footer, stacked by view
 * ids. The constructor gets the bitmap cache and then builds the whole tree. Subclasses fill
 * contentLayout and titleView and pass rootLayout to setContentView themselves; this class never
 * does. A pressed-state touch listener and a dismiss click listener serve the close button.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.CustomToast;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LoadingDialog;

// 基本的窗口弹出页面设置功能
@SuppressWarnings("deprecation")
public class BaseDialog extends Dialog
{
	private static final RelativeLayout.LayoutParams wrapParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	public Context context = null;

	public RelativeLayout titleBar = null; // 标题

	public RelativeLayout contentLayout = null; // 主要页面

	public RelativeLayout footerLayout = null; // 页脚

	public RelativeLayout rootLayout = null; // 根布局

	// 关闭按钮
	private ImageView closeButton = null;
	// 文本标题
	public TextView titleView = null;

	// loading读取信息
	private LoadingDialog overlay = null;

	protected BitmapCache drawableLoader = null;

	/**
	 * Created by a field initializer, which runs before the constructor body, so it already exists
	 * when buildLayout attaches it to the close button.
	 */
	protected View.OnTouchListener backgroundTouchListener = new BaseTouchListener(this);

	public BaseDialog(Context context)
	{
		super(context, android.R.style.Theme_Dialog);

		// A window feature must be requested before any content view is set, and here content is
		// only set later, by subclasses.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);

		this.context = context;
		
		// Needed before buildLayout, which loads the title bar and close button drawables through
		// it.
		drawableLoader = BitmapCache.getInstance(this.context);
		
		// initHook and buildLayout are BaseDialog's private methods, so a subclass buildLayout is
		// not called from this constructor.
		initHook();
		
		buildLayout();
	}

	private void initHook()
	{
		
	}

	private View buildLayout()
	{
		// 添加一个loading读取数据的试图
		overlay = new LoadingDialog(context);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// 这里获得主屏幕的高宽
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 获得宽度
		int screenWidth = dm.widthPixels;
		
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(0xfff7f3e7);
		// The root asks for 80 percent of the display width in pixels, truncated by the cast; a
		// display 1080 pixels wide gives 864.
		RelativeLayout.LayoutParams params = new LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(params);

		// 获取标题信息部分
		titleBar = new RelativeLayout(context);
		// The ids 4108, 4111 and 4114 let the BELOW rules further down put the content under the
		// title bar and the footer under the content.
		titleBar.setId(4108);
		titleBar.setBackgroundDrawable(drawableLoader.getDrawable("assets/pic/draw_top_bg.png"));
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar.setLayoutParams(params);

		// 关闭按钮
		closeButton = new ImageView(context);
		closeButton.setImageDrawable(drawableLoader.getDrawable("assets/pic/draw_btn_back_bg.png"));
		closeButton.setPadding(0, 0, 0, 0);
		closeButton.setBackgroundDrawable(null);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(10, 0, 0, 0);
		closeButton.setLayoutParams(params);

		// 关闭按钮的监听函数
		closeButton.setOnTouchListener(backgroundTouchListener);
		// A click dismisses the dialog; the touch listener set just above only swaps the pressed
		// background and returns false, so it never consumes the click.
		closeButton.setOnClickListener(new BaseClickListener(this));

		// 标题视图
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(params);

		// showCloseButton is called from the constructor, so a subclass override runs before that
		// subclass's own fields are initialized and must not rely on them. If it returns false,
		// the title bar holds only the title.
		if (showCloseButton())
			titleBar.addView(closeButton);

		titleBar.addView(titleView);

		// 主内容区
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(8, 8, 8, 8);
		contentLayout.setId(4111);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 4108);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.setLayoutParams(params);

		// footerLayout区
		footerLayout = new RelativeLayout(context);
		footerLayout.setId(4114);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 4111);
		footerLayout.setLayoutParams(params);

		// 三个大部分加入主要视图
		rootLayout.addView(titleBar);
		rootLayout.addView(contentLayout);
		rootLayout.addView(footerLayout);

		return rootLayout;
	}

	protected void showToast(String message)
	{
		CustomToast.getInstance(context).showTextAt(message, 100);
	}

	protected boolean showCloseButton()
	{
		return true;
	}

}
