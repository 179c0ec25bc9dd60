/*
 * Builds the guide pager. getItem makes a fresh GuidePageFragment that carries only its position,
 * and the fragment picks its image from IMAGES by that position. The page count comes from the
 * same array, so adding an image adds a page and moves the enter button to the new last page. The
 * button's click opens the entry screen and finishes the hosting activity.
 */
package com.jalladex.custom.ui.activity.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;

import app.ui.flow.ActivityNavigator;

/**
 * The guide's pages, one image each; the last page's button leads on to the entry screen.
 */
class GuidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Array order is page order; index 3 is the last page.
     */
    static final int[] IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GuidePageFragment page = new GuidePageFragment();
        Bundle args = new Bundle();
        // The position goes through arguments and not a constructor, so the fragment can read it
        // again when the system recreates it.
        args.putInt("POSITION", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    public static class GuidePageFragment extends Fragment implements View.OnClickListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("POSITION");
            FrameLayout page = new FrameLayout(getActivity());
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(IMAGES[position]);
            // -1 is MATCH_PARENT, so the image fills the page, and FIT_XY stretches it to that
            // size.
            page.addView(image, new FrameLayout.LayoutParams(-1, -1));
            // Example: with four images only position 3 gets the button.
            if (position == IMAGES.length - 1) {
                TextView enter = new TextView(getActivity());
                enter.setId(R.id.guide_enter);
                enter.setText(R.string.guide_enter);
                enter.setGravity(Gravity.CENTER);
                enter.setBackgroundResource(R.drawable.guide_4_button);
                enter.setOnClickListener(this);
                // -2 is WRAP_CONTENT; added after the image, the button sits centered at the
                // bottom on top of it.
                page.addView(enter, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
            return page;
        }

        @Override
        public void onClick(View v) {
            ActivityNavigator.openEntry(getActivity());
            // The guide activity is finished, so back from the entry screen does not return to it.
            getActivity().finish();
        }
    }
}
