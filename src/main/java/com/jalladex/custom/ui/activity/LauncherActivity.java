/*
 * Splash screen that shows an optional remote start image, then after a fixed delay opens either
 * the guide or the entry screen and closes itself. A single Handler posts the delayed jump, and
 * onDestroy clears that Handler so the jump cannot fire after the activity is gone. It also
 * computes thumbnail sizes from the screen width into shared config, and has helpers that store
 * and restore a bitmap as a Base64 PNG string in preferences.
 */
package com.jalladex.custom.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.BaseActivity;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;
import util.Logger;
import utils.ScreenUtils;
import util.AppConfig;
import app.ui.flow.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LauncherActivity extends BaseActivity {

	private final Handler handler = new Handler();
	public ImageView splashImage;
	private  Runnable nextRunnable;

	public LauncherActivity() {
		// The runnable is built in the constructor so it exists before initData posts it.
		nextRunnable = new JumpToNextRunnable(this);
	}

	@Override
	protected boolean shouldHideTitle() {
		return true;
	}

	@Override
	protected boolean shouldShowBack() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_launcher;
	}

	@Override
	protected void initViews() {
		splashImage = (ImageView) findViewById(R.id.splash_image);

	}

	/**
	 * Compresses the bitmap to PNG bytes, Base64 encodes them and saves the text in preferences.
	 * loadSplashImage reverses these steps.
	 */
	public void saveSplashImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
		byte[] appicon = baos.toByteArray();
		String imageString = Base64.encodeToString(appicon, Base64.DEFAULT);
		Logger.e("SAVEimageString", imageString);
		AppContext.getInstance().preferences.saveSplashImage(imageString);
	}

	private void loadSplashImage() {
		String imageString = AppContext.getInstance().preferences
				.getSplashImage();
		Logger.e("imageString", "" + imageString);
		// Decodes the stored Base64 text back to bytes and lets BitmapFactory build the bitmap
		// from a stream over them.
		byte[] bitmapArray = Base64.decode(imageString, Base64.DEFAULT);
		InputStream is = new ByteArrayInputStream(bitmapArray);
		Bitmap bmp = BitmapFactory.decodeStream(is);
		splashImage.setImageBitmap(bmp);
	}

	@Override
	protected void initData() {
		StringUtils.setFullScreen(this);
		// The sizes are stored as strings of integer division results. For a 1080-pixel-wide
		// screen the width is "270" and the height is "180".
		AppConfig.sizes.thumbWidth = ScreenUtils.getScreenWidth(this) / 4 + "";
		AppConfig.sizes.thumbHeight = ScreenUtils.getScreenWidth(this) / 6 + "";

		String splashUrl = AppContext.getInstance().preferences.getStartImage();
		Logger.e(TAG,
				" splashImage = " + splashUrl + "-----");
		// With a start image URL the splash stays 3000 ms so the image has time to load and show.
		// Without one it waits 2000 ms.
		if (StringUtils.isNotEmpty(splashUrl)) {
			ImageLoader.load(splashUrl, splashImage,
					R.drawable.transparent);
			handler.postDelayed(nextRunnable, 3000);
		}else {
			handler.postDelayed(nextRunnable, 2000);
		}

	}

	@Override
	protected void onAfterInit() {
		titleBar.hide();

	}

	@Override
	public void onBackPressed() {
		// do nothing.
	}

	final void jumpToNext() {
		// An empty or null session id sends the user to the guide, and any stored session goes to
		// the entry screen.
		if(TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId()))
		{
			ActivityNavigator.openGuide(this);
		}
		else {
			ActivityNavigator.openEntry(this);
		}
		// Finishing removes the splash from the back stack, so back from the next screen does not
		// return here.
		finish();		
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, including the delayed jump, so
		// jumpToNext never runs on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}
	
	


}
