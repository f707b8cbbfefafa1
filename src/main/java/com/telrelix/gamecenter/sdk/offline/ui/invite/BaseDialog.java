/*
 * Dialog base that dims the window behind it, records the screen size and density once, and
 * converts design sizes to pixels for subclasses. The constructor fills shortSide, longSide,
 * smallestWidth and densityScale. scaleValue, scaleByRole and scaleByRoleHeight read these values,
 * and the role variants also read the static reference sizes, which a subclass must assign before
 * it lays out. Screens whose smaller side is at least 480 pixels scale by density; smaller screens
 * scale proportionally against the reference layout.
 */
package com.telrelix.gamecenter.sdk.offline.ui.invite;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.helper.BitmapCache;

public class BaseDialog extends Dialog {

	protected Context context = null;
	protected BitmapCache imageLoader = null;
	/**
	 * 1 means portrait and 0 means landscape; the constructor sets it from the display metrics.
	 */
	protected int orientation = 1;
	protected int shortSide = -1;
	protected int longSide = -1;
	protected DisplayMetrics displayMetrics = null;

	protected ImageView backgroundView = null;  	

	protected int topOffset = 0;
	protected int leftOffset = 0;	
	
	/**
	 * Display density relative to 240 dpi; for example, 480 dpi gives 2.0.
	 */
	private float densityScale = 1.0f;
	private int smallestWidth = -1;
	
	// reference sizes on a 480x800 layout, per role: 1 = title, 2 = background, 3 = content
	protected static int titleRefWidth = -1;
	protected static int titleRefHeight = -1;
	protected static int backgroundRefWidth = -1;	
	protected static int backgroundRefHeight = -1;	
	protected static int contentRefWidth = -1;	
	protected static int contentRefHeight = -1;
	
	/**
	 * Width and height used by role 4 in the role-scaling methods.
	 */
	protected static int defaultRefWidth = 125;
	protected static int defaultRefHeight = 50;
	
	protected int titleWidth = -1;
	protected int titleHeight = -1;
	protected int backgroundWidth = -1;
	protected int backgroundHeight = -1;
	protected int contentWidth = -1;
	protected int contentHeight = -1;
	
	/**
	 * Handles message 0x03 by putting a bitmap into backgroundView. It is created along with the
	 * dialog, so the thread that constructs the dialog needs a Looper.
	 */
	private Handler messageHandler = new BaseDialogHandler(this);
	
	public BaseDialog(Context context) {
		super(context, android.R.style.Theme_Panel);
		// A window feature must be requested before any content is set, so this step comes first.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams tempParams = this.getWindow().getAttributes();
		// Dimming at half strength, which only takes effect once FLAG_DIM_BEHIND is added below.
		tempParams.dimAmount = 0.5f;
		this.getWindow().setAttributes(tempParams);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		this.context = context;
		imageLoader = BitmapCache.getInstance(this.context);		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		// A square display goes to the else branch and counts as portrait.
		if(displayMetrics.widthPixels > displayMetrics.heightPixels)
		{
			shortSide = displayMetrics.heightPixels;
			longSide = displayMetrics.widthPixels;
			orientation = 0;
			smallestWidth = displayMetrics.heightPixels;
		}
		else{
			shortSide = displayMetrics.widthPixels;
			longSide = displayMetrics.heightPixels;
			orientation = 1;
			smallestWidth = displayMetrics.widthPixels;
		}
		
		densityScale = displayMetrics.densityDpi * 1.0f / 240.0f;
	}
	
	
	/**
	 * When smallestWidth is at least 480 the value is multiplied by densityScale; otherwise it is
	 * scaled by shortSide/480. For example, 40 on a 320-pixel short side gives (int)(320/480*40) =
	 * 26, and on a 720-wide, 320 dpi screen it gives (int)(40*1.333) = 53.
	 */
	protected int scaleValue(int value) {
		int result;
		if (smallestWidth >= 480 ) {
			result = (int)(value*densityScale);
		} else {
			result = (int)((1.0*shortSide)/(1.0*480)*value);
		}
		return result;
	}
	
	/**
	 * When smallestWidth is below 480 and the value is positive, the value itself is ignored and
	 * the role's reference width times shortSide/480 is returned. For example, content width 439
	 * on a 320-pixel short side gives (int)(439/480*320) = 292. An unknown or unset role keeps -1,
	 * which truncates to 0. A zero or negative value, or a wide enough screen, takes the density
	 * branch instead.
	 */
	protected int scaleByRole(int value, int refType) {
		int result;		
		if(smallestWidth < 480 && value > 0)
		{		
			int refLayout = -1;
			switch (refType)
			{
				case 1 : 
					refLayout = titleRefWidth;
				break;
				
				case 2 : 
					refLayout = backgroundRefWidth;
				break;
				
				case 3 : 
					refLayout = contentRefWidth;
				break;
				
				case 4 : 
					refLayout = defaultRefWidth;
				break;
				
				default:
				break;
			}
			result = (int)((1.0*refLayout)/(1.0*480)*shortSide);
		}
		else
		{
			result = (int)(value*densityScale);
		}
			
		return result;
	}
	
	/**
	 * Height counterpart of scaleByRole, which scales against an 800-pixel reference long side.
	 * For example, background height 397 on a 533-pixel long side gives (int)(397/800*533) = 264.
	 * An unknown role keeps refLayout at -1.
	 */
	protected int scaleByRoleHeight(int value, int refType) {
		int result;		
		if(smallestWidth < 480 && value > 0)
		{		
			int refLayout = -1;
			switch (refType)
			{
				case 1 : 
					refLayout = titleRefHeight;
				break;
				
				case 2 : 
					refLayout = backgroundRefHeight;
				break;
				
				case 3 : 
					refLayout = contentRefHeight;
				break;
				
				case 4 : 
					refLayout = defaultRefHeight;
				break;
				
				default:
				break;
			}
			result = (int)((1.0*refLayout)/(1.0*800)*longSide);
		}
		else 
		{
			result = (int)(value*densityScale);
		}
		
		return result;
	}
	

	/**
	 * backgroundView must already exist; InviteGameDialog creates it in buildLayout before calling
	 * this method.
	 */
	protected void setBackgroundImage(String path, Drawable bgDrawable) {
		backgroundView.setImageDrawable(bgDrawable);
	}

	/**
	 * 判断应用是否已安装
	 */
	protected boolean isPackageInstalled(Context context, String pkg)
	{
		// Returns true only when the package manager returns info for pkg. A missing package, any
		// other Exception or an Error all give false.
		boolean isInstallAndEnable = false;
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
			if(info != null){
				isInstallAndEnable = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isInstallAndEnable = false;
			e.printStackTrace();
		}
		catch(Exception e){
			isInstallAndEnable = false;
		}catch (Error e) {
			isInstallAndEnable = false;
		}

		return isInstallAndEnable;
	}

}
