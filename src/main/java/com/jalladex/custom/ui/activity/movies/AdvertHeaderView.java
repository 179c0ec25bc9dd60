/*
 * Wraps a ViewPager of advert images that the owner adds as a list header. The adapter reads the
 * adverts field each time it runs, so updateAdverts swaps the list and notifies the adapter.
 * Because getItemPosition always reports POSITION_NONE, every shown page is torn down and rebuilt
 * with the new data. Each page gets its own click listener holding its advert, and that listener
 * opens a type 4 promotion when the advert has a link.
 */
package com.jalladex.custom.ui.activity.movies;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Advert;
import com.jalladex.custom.net.entity.PromotionData;

import app.coupon2.HotMoviesFragment;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;
import utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Advert banner above the hot movie list: headerView is a pager of the cinema's advert images, to
 * be added as the list's header. A tap on an advert with a link opens it as a promotion.
 */
public class AdvertHeaderView {
	public final HotMoviesFragment fragment;
	public final View headerView;
	final FragmentActivity activity;
	/**
	 * May be null, in which case the pager has no pages.
	 */
	ArrayList<Advert> adverts;
	private final AdvertPagerAdapter pagerAdapter;

	public AdvertHeaderView(FragmentActivity activity, HotMoviesFragment fragment, ArrayList<Advert> adverts) {
		this.activity = activity;
		this.fragment = fragment;
		this.adverts = adverts;
		ViewPager pager = new ViewPager(activity);
		// AbsListView.LayoutParams are used because the pager is a list header; its height is 150
		// dp converted to pixels.
		pager.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtils.dip2px(activity, 150)));
		pagerAdapter = new AdvertPagerAdapter();
		pager.setAdapter(pagerAdapter);
		headerView = pager;
	}

	public void updateAdverts(ArrayList<Advert> adverts) {
		this.adverts = adverts;
		pagerAdapter.notifyDataSetChanged();
	}

	private class AdvertPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adverts == null ? 0 : adverts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the ImageView itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces every page to be rebuilt on notifyDataSetChanged, so a changed advert at an
			// unchanged position still shows its new image.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.load(adverts.get(position).advert_img_url, image, R.drawable.home_ad_image);
			image.setOnClickListener(new AdvertClickListener(adverts.get(position)));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private class AdvertClickListener implements View.OnClickListener {
		final Advert advert;

		AdvertClickListener(Advert advert) {
			this.advert = advert;
		}

		@Override
		public void onClick(View view) {
			// An advert with a null or empty link does nothing on tap.
			if (!TextUtils.isEmpty(advert.advert_url)) {
				PromotionData promotionData = new PromotionData();
				promotionData.promotion_url = advert.advert_url;
				promotionData.share = advert.share;
				// The link and share data are copied into a new PromotionData marked type 4, the
				// same value MovieListAdapter uses for adverts.
				promotionData.type = 4;
				ActivityNavigator.openPromotionDetail(activity, promotionData);
			}
		}
	}
}
