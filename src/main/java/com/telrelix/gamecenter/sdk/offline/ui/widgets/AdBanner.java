/*
 * A banner view that rotates through a list of ads and shows one ad image at a time. Background
 * threads do the slow work: AdLoadThread fetches the ad list and BitmapLoadThread fetches each
 * image. They post message codes to a BannerHandler, which calls back into this view on the
 * handler's thread. After an ad is applied, an AdRotateTask is posted with a delay of that ad's
 * showTime, and the task starts loading the next ad. The threads and the handler share the ads,
 * index, nextBitmap and stopped fields.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.net.ListRequest;
import com.telrelix.gamecenter.sdk.offline.helper.ImageLoader;
import com.telrelix.gamecenter.sdk.offline.model.AdInfo;

import java.util.ArrayList;

public class AdBanner extends RelativeLayout {
	private Context context;
	private ImageView imageView;
	ArrayList ads = new ArrayList();
	ListRequest adRepository = null;
	ImageLoader imageLoader;
	private Bitmap currentBitmap;
	Bitmap nextBitmap;
	/**
	 * Starting at -1 makes the first nextAd call pick index 0.
	 */
	private int index = -1;
	boolean stopped = false;
	private boolean running;
	private float aspectRatio;
	private DisplayMetrics metrics;
	/**
	 * BannerHandler uses these codes: 16 means the list is loaded, 17 shows the banner, 18 hides
	 * it, 19 applies the fetched image, and 20 skips to the next ad.
	 */
	Handler handler = new BannerHandler(this);
	private AdListener listener;

	public AdBanner(Context context) {
		super(context);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void loadBitmap(AdInfo ad) {
		if (ad != null) {
			new BitmapLoadThread(this, ad).start();
		}
	}

	private void init() {
		context = this.getContext();
		adRepository = new ListRequest(context);
		imageLoader = new ImageLoader(context);
		imageView = new ImageView(context);
		imageView.setId(0x00010001);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(lp);
		addView(imageView);
		loadAds();
		// The banner stays hidden until startRotation or resume sends 17.
		handler.sendEmptyMessage(18);
	}

	private void loadAds() {
		new AdLoadThread(this).start();
	}

	final void startRotation() {
		if (ads == null || ads.size() == 0) {
			return;
		}
		AdInfo ad = nextAd();
		loadBitmap(ad);

		handler.sendEmptyMessage(17);
	}

	final void applyCurrentAd() {
		// index is still the value that nextAd chose for the image just loaded, so the ad and its
		// bitmap match.
		AdInfo ad = (AdInfo) ads.get(index);
		if (ad == null) {
			return;
		}
		if (nextBitmap != null) {
			float nextBitmapAspectRatio = nextBitmap.getWidth() * 1.0f
					/ nextBitmap.getHeight();
			// aspectRatio starts at 0, so the first image almost always resizes the view. Example:
			// a 640x100 image has a ratio of 6.4; on a 1080-pixel-wide screen the height becomes
			// (int)(1080/6.4) = 168.
			if (Math.abs(nextBitmapAspectRatio - aspectRatio) > 0.2) {
				if (metrics == null) {
					metrics = getResources().getDisplayMetrics();
				}
				int width = metrics.widthPixels;
				LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
				lp.width = width;
				lp.height = (int) (width / nextBitmapAspectRatio);
				aspectRatio = nextBitmapAspectRatio;
				imageView.invalidate();
			}
			imageView.setImageBitmap(nextBitmap);
		}
		// The previous bitmap is recycled only after the view has switched to the new one. From
		// here on, currentBitmap is the bitmap on screen.
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		currentBitmap = nextBitmap;
		setOnClickListener(new AdClickListener(this, ad));
		if (this.listener != null) {
			this.listener.onAdShown(ad);
		}
		// showTime is in seconds. For example, showTime 5 gives a delay of 5000 ms before
		// AdRotateTask runs.
		handler.postDelayed(new AdRotateTask(this), ad.showTime * 1000);
	}

	final void showNextAd() {
		AdInfo ad = nextAd();
		loadBitmap(ad);
	}

	final AdInfo nextAd() {
		AdInfo ad = null;
		if (ads != null && ads.size() > 0) {
			// The index wraps around. With 3 ads it goes 0, 1, 2, 0, and so on.
			index = (++index) % ads.size();
			ad = (AdInfo) ads.get(index);
		}
		return ad;
	}

	public void start() {
		stopped = false;
		running = true;
		// If the ad list has not arrived yet, nextAd returns null and loadBitmap does nothing.
		showNextAd();
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void resume() {
		// The rotation left pending from before stop would run beside the one start begins.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(17);
		start();
	}

	/**
	 * stopped is checked only by AdRotateTask and by message 16. A message 19 or 20 already posted
	 * is still handled.
	 */
	public void stop() {
		handler.sendEmptyMessage(18);
		stopped = true;
		running = false;
	}
}
