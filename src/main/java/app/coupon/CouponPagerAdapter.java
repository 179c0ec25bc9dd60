/*
 * Gives a ViewPager the fragments from the given list. Page i is fragments.get(i), and the page
 * count is the list's size.
 */
package app.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 优惠券页面适配器: one page per fragment, in list order.
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CouponPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
