package app.coupon2;

import android.widget.ListView;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

/**
 * Pull listener of both movie lists: pulling down reloads page 1, pulling up asks for the next
 * page. The mode is set before the request so the result listener knows whether to replace or
 * append.
 */
class HotMovieRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final AllMoviesFragment allMoviesFragment;
	final HotMovieFragment2 hotFragment2;

	HotMovieRefreshListener(AllMoviesFragment fragment) {
		this.allMoviesFragment = fragment;
		this.hotFragment2 = null;
	}

	HotMovieRefreshListener(HotMovieFragment2 fragment) {
		this.allMoviesFragment = null;
		this.hotFragment2 = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hotFragment2 != null) {
			hotFragment2.refreshType = 0;
			hotFragment2.page = 1;
			hotFragment2.loadMovies("1");
		} else {
			allMoviesFragment.pageState = 0;
			allMoviesFragment.pageNumber = 1;
			allMoviesFragment.loadMovies("1");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hotFragment2 != null) {
			hotFragment2.refreshType = 1;
			hotFragment2.page++;
			hotFragment2.loadMovies(String.valueOf(hotFragment2.page));
		} else {
			allMoviesFragment.pageState = 1;
			allMoviesFragment.pageNumber++;
			allMoviesFragment.loadMovies(String.valueOf(allMoviesFragment.pageNumber));
		}
	}
}
