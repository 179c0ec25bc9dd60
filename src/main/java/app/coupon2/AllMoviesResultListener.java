/*
 * Stops the pull indicator and the loading view before looking at the outcome. It then parses the
 * "movie_data" field of the reply into MovieData rows, which either extend or replace
 * fragment.movies depending on pageState. The list adapter is created on the first reply that
 * reaches the replace branch.
 */
package app.coupon2;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MovieData;

import app.coupon.MovieListAdapter;
import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;

import java.util.ArrayList;

/**
 * Movie list result of AllMoviesFragment. A first load or pull-down replaces the rows, a later page
 * appends them; an empty later page steps pageNumber back. Failures and unparsable replies go to
 * onRequestError.
 */
class AllMoviesResultListener implements HttpClient.HttpListener {
    final AllMoviesFragment fragment;

    AllMoviesResultListener(AllMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // This runs ahead of the success check, so the spinner stops on failures as well.
        fragment.listView.onRefreshComplete();
        fragment.hideLoading();
        if (!result.isSuccess()) {
            fragment.onRequestError();
            return;
        }
        ArrayList<MovieData> list;
        try {
            list = JsonUtils.fromJson(JsonUtils.getString(result.data, "movie_data"),
                    new com.google.gson.reflect.TypeToken<ArrayList<MovieData>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            fragment.onRequestError();
            return;
        }
        // A null parse result is handled as an empty list, so the branches below never see null.
        if (list == null) {
            list = new ArrayList<MovieData>();
        }
        // Only pageState 1 appends. The values -1, 0 and any others replace the rows. For example,
        // if page 3 comes back empty, pageNumber drops back to 2, so the next pull-up asks for
        // page 3 again.
        if (fragment.pageState == 1) { // 加载更多
            if (list.size() == 0) {
                ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.movies_no_more));
                fragment.pageNumber--;
            } else {
                fragment.movies.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }
        fragment.movies.clear();
        fragment.movies.addAll(list);
        if (fragment.movies.size() == 0) {
            fragment.showMessage(fragment.getString(R.string.network_result_no), false);
        } else {
            fragment.hideEmptyView();
        }
        // The adapter is bound to the fragment.movies list instance. Later replies change that
        // list in place and only notify.
        if (fragment.adapter == null) {
            fragment.adapter = new MovieListAdapter(fragment.movies, fragment.getActivity(), false);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
