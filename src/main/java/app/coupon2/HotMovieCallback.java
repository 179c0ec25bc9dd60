/*
 * Handles two kinds of reply for HotMoviesFragment. The advert list adds, updates or removes the
 * banner header of the list. The online movie list fills fragment.movies according to refreshType.
 * The two URL checks are separate ifs, so each reply goes to at most one branch. After movies are
 * shown, fragment.updateAdvert requests adverts with this same callback, so a movie reply is
 * followed by an advert reply. Movie failures go to fragment.onLoadError, which steps page back
 * for a load-more.
 */
package app.coupon2;

import android.widget.ListView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MovieData;
import com.jalladex.custom.ui.activity.movies.AdvertHeaderView;

import app.coupon.MovieListAdapter;
import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import util.Logger;
import app.ui.flow.ToastUtils;

import java.util.ArrayList;

class HotMovieCallback implements HttpClient.HttpListener {
	final HotMoviesFragment fragment;

	HotMovieCallback(HotMoviesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		if (url.equals("http://api.cinema.example/advert/list")) {
			if (result.isSuccess()) {
				Logger.debug("HotMovieFragment", " ADVERT_LIST data = "
						+ result.data);
				try {
					// A parse failure is caught and printed, and the banner stays as it was.
					ArrayList mList = JsonUtils.fromJson(
							result.data, new AdvertListType(this).getType());
					Logger.debug("HotMovieFragment", " ADVERT_LIST mList = "
							+ mList);
					// An empty advert list calls reloadFirstPage on the header's fragment, takes
					// the header view off the inner ListView, and clears the field so a later
					// non-empty list builds a new header.
					if (mList != null && mList.size() == 0) { // 没有广告，隐藏banner
						if (fragment.advertHeader != null) {
							fragment.advertHeader.fragment.reloadFirstPage();
							ListView lv = fragment.listView.getRefreshableView();
							lv.removeHeaderView(fragment.advertHeader.headerView);
							fragment.advertHeader = null;
						}
					} else {
						Logger.debug("HotMovieFragment", " ADVERT_LIST mList size = "
								+ mList.size() + " headVP = " + fragment.advertHeader);
						// The first non-empty list creates the header and adds it once. Later
						// lists only update that header, so it is never added twice.
						if (fragment.advertHeader == null) {
							fragment.advertHeader = new AdvertHeaderView(fragment.getActivity(),
									fragment, mList);
							ListView lv = fragment.listView.getRefreshableView();

							lv.addHeaderView(fragment.advertHeader.headerView);

						} else {
							fragment.advertHeader.updateAdverts(mList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.code == 5) {
			}

		}

		if (url.equals("http://api.cinema.example/movie/movie-online-list")) {
			// 停止刷新
			fragment.listView.onRefreshComplete();
			fragment.hideLoading();
			ArrayList<MovieData> list = null;

			if (result.isSuccess()) {
				String data = JsonUtils.getString(result.data, "movie_data");
				Logger.debug("MOVIES_HOT", "movie_data = " + data);
				try {
					// If the movie data can't be parsed, the error is reported and the method
					// returns without touching movies.
					list = JsonUtils.fromJson(data,
							new MovieListType(this).getType());

				} catch (Exception e) {
					e.printStackTrace();
					Logger.debug("onHttpResult", "isPullDownToRefresh=================="
							+ fragment.refreshType);
					fragment.onLoadError();
					return;
				}
				if (list == null) { // 没有 movie_data 时按空列表处理
					list = new ArrayList<MovieData>();
				}
				// On a pull-down the list is refilled in place. An adapter is created only if none
				// exists yet, for example when the first request came back empty.
				if (fragment.refreshType == 0) { // 刷新
					Logger.debug("onHttpResult", "==================头部刷新");
					if (fragment.adapter == null) {
						fragment.movies.clear();
						fragment.movies.addAll(list);
						fragment.adapter = new MovieListAdapter(
								fragment.movies, fragment.getActivity(), true);
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.movies.clear();
						fragment.movies.addAll(list);
						fragment.adapter.notifyDataSetChanged();
					}
					fragment.updateAdvert();
				} else if (fragment.refreshType == 1) { // 加载更多
					Logger.debug("onHttpResult", "================== 底部加载更多");
					// An empty load-more page steps page back. For example, if page 3 comes back
					// empty, page returns to 2 and the next pull-up asks for page 3 again.
					if (list == null || list.size() == 0) {
						ToastUtils.show(fragment.getActivity(),
								fragment.getString(R.string.movies_no_more));
						fragment.page--;
					} else {
						fragment.movies.addAll(list);
						fragment.adapter.notifyDataSetChanged();
					}

				} else { // 默认请求
					// The first request replaces movies. An empty result shows the no-result
					// message and sets no adapter. A non-empty one sets a new adapter and then
					// requests adverts.
					Logger.debug("onHttpResult", "==================默认第一次请求");
					fragment.movies.clear();
					fragment.movies.addAll(list);
					if (fragment.movies.size() == 0) {
						fragment.showMessage(
								fragment.getString(R.string.network_result_no), false);
					} else {
						fragment.hideEmptyView();
						fragment.adapter = new MovieListAdapter(
								fragment.movies, fragment.getActivity(), true);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.updateAdvert();
					}
				}
			} else if (result.code == 5) {
				Logger.debug("onHttpResult", "==================数据解析错误");
				fragment.onLoadError();
			} else {
				fragment.onLoadError();
			}
		}
	}
}
