/*
 * Shows a pull-to-refresh list of online movies for the stored city and cinema, with an optional
 * advert banner as a list header. Each request goes through loadMovies with a page string, and
 * HotMovieCallback handles every reply. refreshType tells the callback to replace rows (-1, 0) or
 * append them (1), and page holds the last page asked for. The first load, refreshData,
 * reloadFirstPage and an OK result for request 2 all reset refreshType to -1 and page to 1 before
 * asking for page 1.
 */
package app.coupon2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.MovieData;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.activity.movies.AdvertHeaderView;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import app.coupon.MovieListAdapter;
import api.HttpClient;
import api.OrderApi;
import util.Logger;
import app.ui.flow.ToastUtils;

import java.util.ArrayList;

public class HotMoviesFragment extends BaseFragment {
	public AdvertHeaderView advertHeader; // 广告banner
	public PullToRefreshListView listView;
	public int refreshType = -1;
	public int page = 1;
	// 0 代表下拉刷新
	// 1 代表加载更多
	// -1 默认请求
	ArrayList<MovieData> movies;
	public boolean selected = true; // 如果fragment在前台 onActivityResult 时 需要刷新UI
	MovieListAdapter adapter;
	private HttpClient.HttpListener callback = new HotMovieCallback(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_hotmovie;
	}

	@Override
	protected void initViews(LayoutInflater inflater, ViewGroup container,
			View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.recyclerView_one);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new HotMovieRefreshListener(this));
	}

	@Override
	protected void initNavBar(NavBarLayout navBarLayout) {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The callback adds rows to this list, so it has to exist before any movie reply arrives.
		movies = new ArrayList<MovieData>();
		clearViews();
		refreshType = -1;
		loadMovies("1");
	}

	@Override
	protected void clearData() {
	}

	final void loadMovies(String page) {
		// City and cinema are read from preferences on every call, so a changed choice applies
		// from the next request on.
		City city = AppContext.getInstance().preferences.getCity();
		// 没有影院时（如 updateAdvert 移除头部广告后重新加载）不带影院 id
		CinemaData cinema = AppContext.getInstance().preferences.getCinema();
		String cinemaId = cinema == null ? null : cinema.id;
		if (city != null) {
			OrderApi.getMoviesOnline(true, city.id, page, cinemaId, callback);
		} else { // 没有城市时用默认城市 id
			OrderApi.getMoviesOnline(true, "499", page, cinemaId, callback);
		}
	}

	public void reloadFirstPage() {
		refreshType = -1;
		page = 1;
		loadMovies("1");
	}

	/**
	 * A first load or a pull-down shows the full error message. A failed load-more only shows a
	 * toast and steps page back, so page 4 failing returns page to 3.
	 */
	final void onLoadError() {
		hideLoading();
		if (refreshType == -1 || refreshType == 0) {
			showMessage(getString(R.string.network_service_error), true);
		} else {
			page--;
			ToastUtils.show(getActivity(),
					getString(R.string.network_service_error));
		}
	}

	@Override
	public void refreshData() {
		clearViews();
		// Reset to -1 so the callback replaces the list with this first page.
		refreshType = -1;
		page = 1;
		loadMovies("1");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 2 with RESULT_OK reloads page 1. The views are cleared first only while the
		// fragment is in front.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Logger.debug("onActivityResult",
						"HotMovieFragment isSelected = " + selected);
				if (selected) { // 如果fragment在前台 需要刷新ui
					clearViews();
				}
				refreshType = -1;
				page = 1;
				loadMovies("1");
			}
		}
	}

	/**
	 * 更新广告
	 */
	final void updateAdvert() {
		// With a stored cinema, adverts are requested for its id, and the shared callback's advert
		// branch builds or updates the banner.
		final CinemaData cinema = AppContext.getInstance().preferences
				.getCinema();
		if (cinema != null) {
			OrderApi.getAdverts(cinema.id, 1, callback);
		} else { // 没有影院时移除头部广告
			Logger.debug("getAdvertData", "切换城市清除 cinema = " + cinema);
			// Without a cinema, the banner is removed the same way as for an empty advert list.
			if (advertHeader != null) {
				advertHeader.fragment.reloadFirstPage();
				ListView lv = listView.getRefreshableView();
				lv.removeHeaderView(advertHeader.headerView);
				advertHeader = null;
			}
		}

	}
}
