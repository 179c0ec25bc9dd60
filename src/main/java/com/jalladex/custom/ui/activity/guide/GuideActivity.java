/*
 * Shows a full-screen guide with no action bar and a hidden title bar, paging through
 * GuidePagerAdapter's fragments with a vertical swipe.
 */
package com.jalladex.custom.ui.activity.guide;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.widget.directionalviewpager.DirectionalViewPager;

public class GuideActivity extends BaseActivity {

    private DirectionalViewPager viewPager;

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        viewPager = (DirectionalViewPager) findViewById(R.id.guide_view_pager);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        // The pager is set to vertical after the adapter is attached, so the guide pages move up
        // and down instead of sideways.
        viewPager.setOrientation(DirectionalViewPager.VERTICAL);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitleBar() {
        titleBar.hide();
    }
}
