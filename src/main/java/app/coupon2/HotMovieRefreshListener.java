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
	final HotMoviesFragment hotMoviesFragment;

	HotMovieRefreshListener(AllMoviesFragment fragment) {
		this.allMoviesFragment = fragment;
		this.hotMoviesFragment = null;
	}

	HotMovieRefreshListener(HotMoviesFragment fragment) {
		this.allMoviesFragment = null;
		this.hotMoviesFragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hotMoviesFragment != null) {
			hotMoviesFragment.refreshType = 0;
			hotMoviesFragment.page = 1;
			hotMoviesFragment.loadMovies("1");
		} else {
			allMoviesFragment.pageState = 0;
			allMoviesFragment.pageNumber = 1;
			allMoviesFragment.loadMovies("1");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hotMoviesFragment != null) {
			hotMoviesFragment.refreshType = 1;
			hotMoviesFragment.page++;
			hotMoviesFragment.loadMovies(String.valueOf(hotMoviesFragment.page));
		} else {
			allMoviesFragment.pageState = 1;
			allMoviesFragment.pageNumber++;
			allMoviesFragment.loadMovies(String.valueOf(allMoviesFragment.pageNumber));
		}
	}
}
