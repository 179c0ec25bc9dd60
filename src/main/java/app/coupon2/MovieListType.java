package app.coupon2;

import com.jalladex.custom.net.entity.MovieData;

import java.util.ArrayList;

/**
 * Declares ArrayList<MovieData> as the target type for "movie_data".
 */
class MovieListType extends com.google.gson.reflect.TypeToken<ArrayList<MovieData>> {
	final HotMovieCallback callback;

	MovieListType(HotMovieCallback callback) {
		this.callback = callback;
	}
}
