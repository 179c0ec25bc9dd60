/*
 * Shows the online movie list for the saved city and cinema in a pull-to-refresh list that loads
 * from both ends. Every load goes through loadMovies, and its result arrives at
 * AllMoviesResultListener. onRequestError uses pageState to choose a full-page error message for a
 * first load and a toast for a later page. initData, refreshMovies and a successful return from
 * request code 2 each reset pageState to -1 and ask for page "1".
 */
package app.coupon2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.MovieData;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import app.coupon.MovieListAdapter;
import api.HttpClient;
import api.OrderApi;
import util.Logger;
import app.ui.flow.ToastUtils;

import java.util.ArrayList;

/**
 * All-movies list that can be pulled at both ends. A pageState of -1 or 0 counts as a first load;
 * any other value counts as a later page.
 */
public class AllMoviesFragment extends BaseFragment {
    MovieListAdapter adapter;
    ArrayList<MovieData> movies;
    public PullToRefreshListView listView;
    public int pageState = -1;
    public int pageNumber = 1;
    public boolean isSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotmovie;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup parentView, View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.recyclerView_one);
        // BOTH lets HotMovieRefreshListener receive pull-down and pull-up, and that listener gets
        // this fragment so it can call back.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new HotMovieRefreshListener(this));

    }

    @Override
    protected void initNavBar(NavBarLayout navBar) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        movies = new ArrayList<MovieData>();
        pageState = -1;
        loadMovies("1");
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void applyTheme() {
    }

    void onRequestError() {
        if (pageState == -1 || pageState == 0) {
            showMessage(getString(R.string.network_service_error), true);
        } else {
            // Only a later-page failure decrements pageNumber; a first-load failure leaves it
            // unchanged and shows the error in place of the list.
            pageNumber--;
            ToastUtils.show(getActivity(), getString(R.string.network_service_error));
        }
    }

    /**
     * refreshData does not reset pageState, so the result is handled under whatever mode the last
     * load set.
     */
    @Override
    public void refreshData() {
        showLoading();
        loadMovies("1");
    }


    final void loadMovies(String page) {
        // When no city is saved, the fixed id "499" is sent instead; the saved cinema must be
        // non-null, because both branches read its id.
        City city = AppContext.getInstance().preferences.getCity();
        if (city != null) {
            OrderApi.getMoviesOnline(false, city.id, page, AppContext.getInstance().preferences.getCinema().id,
                    httpListener);
        } else {
            OrderApi.getMoviesOnline(false, "499", page, AppContext.getInstance().preferences.getCinema().id,
                    httpListener);
        }
    }

    /**
     * 网络请求回调接口
     */
    private HttpClient.HttpListener httpListener = new AllMoviesResultListener(this);

    public void refreshMovies() {
        pageState = -1;
        loadMovies("1");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK reloads. The loading view appears only while
        // isSelected is true, but the reload runs either way.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Logger.e("onActivityResult", "ComingMovieFragment isSelected = " + isSelected);
            if (isSelected) {
                showLoading();
            }
            pageState = -1;
            loadMovies("1");
        }
    }

}
