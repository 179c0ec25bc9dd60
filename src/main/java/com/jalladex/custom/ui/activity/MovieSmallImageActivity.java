/*
 * Shows a grid of thumbnails for a list of image urls, with one large image above it. initData
 * reads IMAGES, or uses an empty list when the extra is absent, and gives the grid an adapter over
 * that list. It then loads the large image at POSITION when the list has entries. The item-click
 * listener receives this activity, and showImage loads the url at a given position into the large
 * view.
 */
package com.jalladex.custom.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.BaseActivity;

import app.ui.flow.ImageLoader;
import utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 剧照. Shows the image urls of "IMAGES" as a grid of thumbnails; a thumbnail tap shows that image
 * large above the grid. "POSITION" is the one shown first.
 */
public class MovieSmallImageActivity extends BaseActivity {

    /**
     * Never null after initData. The adapter reads this field directly, so it must be set before
     * the grid lays out.
     */
    ArrayList<String> images;
    ImageView bigImageView;
    GridView gridView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_small_image;
    }

    @Override
    protected void initTitleBar() {
        String movieName = getIntent().getStringExtra("MOVIE_NAME");
        if (!TextUtils.isEmpty(movieName)) {
            titleBar.setTitle(movieName);
        }
    }

    @Override
    protected void initViews() {
        bigImageView = (ImageView) findViewById(R.id.small_image_big);
        gridView = (GridView) findViewById(R.id.small_image_grid);
        gridView.setOnItemClickListener(new SmallImageItemClickListener(this));
    }

    @Override
    protected void initData() {
        images = getIntent().getStringArrayListExtra("IMAGES");
        // A missing extra becomes an empty list, so the adapter reports a count of 0.
        if (images == null) {
            images = new ArrayList<String>();
        }
        gridView.setAdapter(new ThumbnailAdapter());
        if (images.size() > 0) {
            // POSITION defaults to 0 and must be a valid index, because showImage calls images.get
            // on it directly.
            showImage(getIntent().getIntExtra("POSITION", 0));
        }
    }

    void showImage(int position) {
        ImageLoader.load(images.get(position), bigImageView, R.drawable.home_poster_image);
    }

    private class ThumbnailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as an ImageView. Only a newly created view gets crop
            // scaling and a fixed height of 100dp across the column width.
            ImageView thumbnail = (ImageView) convertView;
            if (thumbnail == null) {
                thumbnail = new ImageView(MovieSmallImageActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnail.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(MovieSmallImageActivity.this, 100)));
            }
            // Each bind loads the url for this position, whether the view was recycled or newly
            // created.
            ImageLoader.load(images.get(position), thumbnail, R.drawable.home_poster_image);
            return thumbnail;
        }
    }
}
