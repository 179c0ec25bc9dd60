/*
 * Passes the position of a tapped item in the movie small-image list to the activity's showImage,
 * which displays the image at that position.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SmallImageItemClickListener implements AdapterView.OnItemClickListener {

    final MovieSmallImageActivity activity;

    SmallImageItemClickListener(MovieSmallImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showImage(position);

    }
}
