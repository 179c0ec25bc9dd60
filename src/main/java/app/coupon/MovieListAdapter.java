/*
 * Binds each MovieData to a list_item_movie row and attaches the movie as a tag on four views. A
 * single shared MovieItemClickListener can then find the movie from whichever view was clicked.
 * playTrailer opens a trailer through the adapter's activity and does nothing for an empty url.
 */
package app.coupon;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MovieData;

import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;

import java.util.ArrayList;

/**
 * 影片列表适配器. Rows of list_item_movie; one MovieItemClickListener serves the row, its picture,
 * play icon and buy button. showBuy shows the buy button.
 */
public class MovieListAdapter extends BaseAdapter {

    ArrayList<MovieData> movies;
    Activity activity;
    boolean showBuy;
    private MovieItemClickListener clickListener;

    public MovieListAdapter(ArrayList<MovieData> movies, FragmentActivity activity, boolean showBuy) {
        this.movies = movies;
        this.activity = activity;
        this.showBuy = showBuy;
        // A single listener serves all rows. It learns which movie was hit from the clicked view's
        // tag, which getView sets.
        clickListener = new MovieItemClickListener(this);
    }

    /**
     * Plays the trailer full screen; a movie without a trailer url does nothing.
     */
    static void playTrailer(MovieListAdapter adapter, String url, String name) {
        // TextUtils.isEmpty treats both null and "" as no trailer.
        if (!TextUtils.isEmpty(url)) {
            ActivityNavigator.openVideoPlayer(adapter.activity, url, name);
        }
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // No holder is kept, so each bind looks the row's views up again.
            rowView = LayoutInflater.from(activity).inflate(R.layout.list_item_movie, parent, false);
        }
        MovieData movie = movies.get(position);
        ImageView picture = (ImageView) rowView.findViewById(R.id.iv_movie_pic);
        View play = rowView.findViewById(R.id.iv_movie_play);
        TextView buy = (TextView) rowView.findViewById(R.id.tv_buy);

        ((TextView) rowView.findViewById(R.id.tv_movie_name)).setText(movie.movie_name);
        ((TextView) rowView.findViewById(R.id.tv_movie_rate)).setText(TextUtils.isEmpty(movie.movie_rate)
                ? "" : movie.movie_rate + "分");
        ((TextView) rowView.findViewById(R.id.tv_movie_cast)).setText(movie.movie_cast);
        ((TextView) rowView.findViewById(R.id.tv_movie_show)).setText(
                (movie.movie_format == null ? "" : movie.movie_format + "  ")
                        + (movie.movie_show_date == null ? "" : movie.movie_show_date));
        // The poster drawable is the placeholder the loader uses for this picture.
        ImageLoader.load(movie.movie_img_url, picture, R.drawable.home_poster_image);
        // The play icon uses the same emptiness test as playTrailer, so a visible icon always has
        // a url to play.
        play.setVisibility(TextUtils.isEmpty(movie.movie_trailer_url) ? View.GONE : View.VISIBLE);
        // showBuy is fixed at construction and applies to every row alike.
        buy.setVisibility(showBuy ? View.VISIBLE : View.GONE);

        // The click listener reads the row, picture and play views by the movie_item_tag key and the
        // buy button by its plain tag.
        rowView.setTag(R.id.movie_item_tag, movie);
        picture.setTag(R.id.movie_item_tag, movie);
        play.setTag(R.id.movie_item_tag, movie);
        buy.setTag(movie);
        // Each bind sets the same listener instance again, so recycled rows simply keep it.
        rowView.setOnClickListener(clickListener);
        picture.setOnClickListener(clickListener);
        play.setOnClickListener(clickListener);
        buy.setOnClickListener(clickListener);
        return rowView;
    }
}
