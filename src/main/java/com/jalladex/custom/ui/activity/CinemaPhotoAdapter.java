/*
 * Feeds the detail screen's Gallery with the cinema's photo URLs from activity.cinemaData. Each
 * photo becomes a fixed-width, center-cropped ImageView, loaded through ImageLoader with a
 * placeholder.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalladex.custom.R;

import app.ui.flow.ImageLoader;
import utils.ScreenUtils;

/**
 * The cinema's photos (activity.cinemaData.photo) in the detail's photo strip.
 */
class CinemaPhotoAdapter extends BaseAdapter {
    final CinemaDetailActivity activity;

    CinemaPhotoAdapter(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A missing detail or a missing photo array both count as zero, so the gallery stays empty
        // before the detail arrives.
        return activity.cinemaData == null || activity.cinemaData.photo == null ? 0 : activity.cinemaData.photo.length;
    }

    @Override
    public Object getItem(int position) {
        // This is called only for positions below getCount, so cinemaData and photo are not null
        // here.
        return activity.cinemaData.photo[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always one of this adapter's own ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each photo is 180 dp wide and fills the gallery's 120 dp height.
            imageView.setLayoutParams(new Gallery.LayoutParams(ScreenUtils.dip2px(activity, 180),
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The placeholder image shows while the photo loads or if it fails.
        ImageLoader.load(activity.cinemaData.photo[position], imageView, R.drawable.home_poster_image);
        return imageView;
    }
}
