/*
 * Hosts four tabs (main, movie list, promotions and personal center), each running its own
 * activity, under a custom bottom bar of icon and label pairs. A click on a bar item goes through
 * selectTab, which highlights that item and switches the tab host to the matching tag, so the bar
 * and the visible tab stay in step. onNewIntent reuses selectTab to jump to a tab given by the
 * caller. onResume shows or hides a badge from a stored preference. The status bar tint is set up
 * once and reapplied on most tab changes.
 */
package com.jalladex.custom.ui.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.StatusBarTinter;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.ui.activity.movies.MoviesListActivity;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;
import util.Logger;
import util.AppConfig;

public class HomePageActivity extends TabActivity implements View.OnClickListener {

	TabHost tabHost;

	ImageView radioMovies;
	ImageView radioMain;
	ImageView radioDiscound;
	ImageView radioMine;
	ImageView newIcon;

	TextView textMovies;
	TextView textMain;
	TextView textDiscound;
	TextView textMine;

	LinearLayout liMovies;
	LinearLayout liMain;
	LinearLayout liDiscound;
	RelativeLayout liMine;
	StatusBarTinter tinter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		// Translucent status is only requested from API 19 (KitKat) up, where the platform
		// supports it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			BaseActivity.setTranslucentStatus(this, true);
		}
		// The tinter is kept in a field because onClick reapplies it or changes its tint resource
		// on each tab switch.
		tinter = new StatusBarTinter(this);
		tinter.setTintEnabled(true);
		tinter.apply();
		tabHost = getTabHost();
		// The tags "main", "movies", "PromotionList" and "PersonalCenter" are the strings
		// selectTab switches by, for indices 0 to 3 in that order.
		tabHost.addTab(tabHost.newTabSpec("main")
				.setIndicator("main")
				.setContent(new Intent(this, MainActivity.class)));//简单影讯UI

		tabHost.addTab(tabHost.newTabSpec("movies").setIndicator("movies")
				.setContent(new Intent(this, MoviesListActivity.class)));//电影列表页UI

		tabHost.addTab(tabHost
				.newTabSpec("PromotionList")
				.setIndicator("PromotionList")
				.setContent(new Intent(this, PromotionListActivity.class)));//优惠

		tabHost.addTab(tabHost
				.newTabSpec("PersonalCenter")
				.setIndicator("PersonalCenter")
				.setContent(new Intent(this, PersonalCenterActivity.class)));//个人中心
		
		tabHost.setCurrentTabByTag("main");
		// These lookups must come after setContentView and before the selectTab call below, which
		// reads every icon and label field.
		radioMovies = (ImageView) findViewById(R.id.radio_movies);
		radioMain = (ImageView) findViewById(R.id.radio_main);
		radioDiscound = (ImageView) findViewById(R.id.radio_discound);
		radioMine = (ImageView) findViewById(R.id.radio_mine);
		newIcon = (ImageView) findViewById(R.id.iv_new);

		liMovies = (LinearLayout) findViewById(R.id.li_movies);
		liMain = (LinearLayout) findViewById(R.id.li_main);
		liDiscound = (LinearLayout) findViewById(R.id.li_discound);
		liMine = (RelativeLayout) findViewById(R.id.li_mine);

		liMovies.setOnClickListener(this);
		liMain.setOnClickListener(this);
		liDiscound.setOnClickListener(this);
		liMine.setOnClickListener(this);

		textMovies = (TextView) findViewById(R.id.text_movies);
		textMain = (TextView) findViewById(R.id.text_main);
		textDiscound = (TextView) findViewById(R.id.text_discound);
		textMine = (TextView) findViewById(R.id.text_mine);

		// Sets the bar highlight for the main tab. setCurrentTabByTag alone only switched the
		// content.
		selectTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 有新优惠券时显示新icon
		refreshCouponBadge();
		Logger.e("hasCoupon", "====================");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent call below reads the new extras rather than
		// the ones the activity was first started with.
		setIntent(intent);

		// With no HOME_INDEX extra the main tab (0) is chosen. A value outside 0 to 3 matches no
		// branch in selectTab, so nothing changes.
		int index = getIntent().getIntExtra("HOME_INDEX", 0);
		Logger.e("onNewIntent", "index = " + index);
		selectTab(index);

	}

	public void refreshCouponBadge(){
		// The badge is shown only when the stored value is exactly "1". A null value, an empty
		// value or any other string hides it.
		String hasCoupon = AppContext
				.getInstance().preferences
				.getString("HAVE_NEW_COUPON");
		if (StringUtils
				.isNotEmpty(hasCoupon)
				&& hasCoupon
						.equals("1")) {
			newIcon.setVisibility(View.VISIBLE);
		} else {
			newIcon.setVisibility(View.GONE);
		}	
	}
	@Override
	public void onClick(View v) {
		// Bar items map to indices as movies 1, main 0, promotions 2 and personal center 3, which
		// differs from the order the tabs were added in.
		if (v.getId() == R.id.li_movies) {
			tinter.apply();
			selectTab(1);
		} else if (v.getId() == R.id.li_main) {
			// The main tab is shown only when a cinema is already saved. Otherwise the cinema
			// picker opens and the current tab stays selected.
			if (!ensureCinemaSelected(1))
			{
				tinter.apply();
				selectTab(0);
			}
		} else if (v.getId() == R.id.li_discound) {
			tinter.apply();
			selectTab(2);
		} else if (v.getId() == R.id.li_mine) {
			// The personal center tab sets a different tint resource instead of reapplying the
			// tinter as the other three items do.
			tinter.setTintResource(R.color.color_touming);
			selectTab(3);
		}
	}

	/**
	 * Each branch marks one icon as selected, gives its label color value 19 and the other three
	 * labels color value 18, then switches the tab host by tag. An index 0 gives main.
	 */
	public void selectTab(int index) {
		if (index == 0) {
			radioMain.setSelected(true);
			radioDiscound.setSelected(false);
			radioMine.setSelected(false);
			radioMovies.setSelected(false);

			textMovies.setTextColor(AppColors.getColorValue(18));
			textMain.setTextColor(AppColors.getColorValue(19));
			textDiscound.setTextColor(AppColors.getColorValue(18));
			textMine.setTextColor(AppColors.getColorValue(18));

			tabHost.setCurrentTabByTag("main");

		} else if (index == 1) {
			radioMain.setSelected(false);
			radioDiscound.setSelected(false);
			radioMine.setSelected(false);
			radioMovies.setSelected(true);

			textMain.setTextColor(AppColors.getColorValue(18));
			textDiscound.setTextColor(AppColors.getColorValue(18));
			textMine.setTextColor(AppColors.getColorValue(18));
			textMovies.setTextColor(AppColors.getColorValue(19));

			tabHost.setCurrentTabByTag("movies");

		} else if (index == 2) {
			radioMain.setSelected(false);
			radioDiscound.setSelected(true);
			radioMine.setSelected(false);
			radioMovies.setSelected(false);


			textMain.setTextColor(AppColors.getColorValue(18));
			textDiscound.setTextColor(AppColors.getColorValue(19));
			textMine.setTextColor(AppColors.getColorValue(18));
			textMovies.setTextColor(AppColors.getColorValue(18));

			tabHost.setCurrentTabByTag("PromotionList");
		} else if (index == 3) {

			radioMovies.setSelected(false);

			radioMain.setSelected(false);
			radioDiscound.setSelected(false);
			radioMine.setSelected(true);
			
			textMain.setTextColor(AppColors.getColorValue(18));
			textDiscound.setTextColor(AppColors.getColorValue(18));
			textMovies.setTextColor(AppColors.getColorValue(18));
			textMine.setTextColor(AppColors.getColorValue(19));

			tabHost.setCurrentTabByTag("PersonalCenter");
		}

	}

	/**
	 * 检查是否已选影院，未选则打开选择影院界面
	 */
	private boolean ensureCinemaSelected(int pandingTab) {
		// Returns true after opening the cinema picker when no cinema is saved. The requested tab
		// is stored first in AppConfig.pendingTab. Returns false when a cinema exists, so the
		// caller goes on to switch tabs.
		CinemaData cinemaData = AppContext.getInstance().preferences
				.getCinema();
		City city = AppContext.getInstance().preferences.getCity();
		if (cinemaData == null) {
			AppConfig.pendingTab = pandingTab;
			// The stored city is passed along, and it may be null if none was saved. The 6 and
			// null arguments go through unchanged.
			ActivityNavigator.openSelectCinema(this, city,
					6,null);
			return true;
		}
		return false;
	}

}
