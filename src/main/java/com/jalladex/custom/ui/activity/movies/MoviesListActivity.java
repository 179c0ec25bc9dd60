package com.jalladex.custom.ui.activity.movies;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.widget.SelectorTabLayout;

import app.coupon2.AllMoviesFragment;
import app.coupon2.HotMoviesFragment;

/**
 * The home page's movies tab: page 0 is the hot movie list with the cinema's adverts
 * (HotMoviesFragment), page 1 the list of AllMoviesFragment. The shown page is marked selected so
 * that its onActivityResult refreshes the UI.
 */
public class MoviesListActivity extends BaseActivity {

	SelectorTabLayout tabLayout;
	ViewPager viewPager;
	HotMoviesFragment hotFragment;
	AllMoviesFragment allFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_movies_list;
	}

	@Override
	protected boolean shouldShowBack() {
		return false;
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.movies_pager);
		tabLayout = (SelectorTabLayout) findViewById(R.id.movies_tab_layout);
		tabLayout.setTabs(new int[] { R.string.movies_tab_hot, R.string.movies_tab_all }, 1);
		MoviesTabListener listener = new MoviesTabListener();
		tabLayout.setListener(listener);
		viewPager.setOnPageChangeListener(listener);
	}

	@Override
	protected void initData() {
		hotFragment = new HotMoviesFragment();
		allFragment = new AllMoviesFragment();
		viewPager.setAdapter(new MoviesPagerAdapter(getSupportFragmentManager()));
		tabLayout.setSelected(0);
	}

	private class MoviesPagerAdapter extends FragmentPagerAdapter {

		MoviesPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? hotFragment : allFragment;
		}
	}

	/** A tab tap moves the pager; a page change highlights its tab and marks its fragment selected. */
	private class MoviesTabListener implements SelectorTabLayout.OnTabSelectedListener,
			ViewPager.OnPageChangeListener {

		@Override
		public void onTabSelected(int position, String text) {
			tabLayout.setSelected(position);
			viewPager.setCurrentItem(position, true);
		}

		@Override
		public void onPageSelected(int position) {
			tabLayout.setSelected(position);
			hotFragment.selected = position == 0;
			allFragment.isSelected = position == 1;
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
