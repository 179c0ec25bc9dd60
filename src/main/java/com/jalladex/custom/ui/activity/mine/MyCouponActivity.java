/*
 * Shows the user's coupons in a three-page pager with one button per page: unused, used and
 * expired. initData builds the three fragments in that order, shows loading and requests the
 * coupon list. CouponListCallback fills the fragments and labels and then attaches the adapter and
 * indicator. selectTab and updateTabLabel take page indexes 0 to 2 in that same order, and other
 * indexes change nothing.
 */
package com.jalladex.custom.ui.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import api.HttpClient;
import api.OrderApi;

import app.coupon2.ExpiredCouponFragment;
import app.coupon2.UsedCouponFragment;
import app.coupon2.UnusedCouponFragment;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.widget.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    UnderlinePageIndicator tabIndicator;
    ViewPager couponPager;
    private Button unusedButton;
    private Button usedButton;
    private Button expiredButton;
    /**
     * Its order (unused, used, expired) sets each page index that onClick, selectTab and
     * updateTabLabel rely on.
     */
    List<Fragment> fragments;

    UnusedCouponFragment unusedFragment = null;
    UsedCouponFragment usedFragment = null;
    ExpiredCouponFragment expiredFragment = null;

    /**
     * Created with the activity so CouponListCallback can reach the package-private fields above.
     */
    private final HttpClient.HttpListener couponListCallback = new CouponListCallback(this);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_mycoupon;
    }

    @Override
    protected void initViews() {
        couponPager = (ViewPager) findViewById(R.id.vp_coupon);
        tabIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        unusedButton = (Button) this.findViewById(R.id.btn1);
        usedButton = (Button) this.findViewById(R.id.btn2);
        expiredButton = (Button) this.findViewById(R.id.btn3);
        unusedButton.setOnClickListener(this);
        usedButton.setOnClickListener(this);
        expiredButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        unusedFragment = new UnusedCouponFragment("1");
        usedFragment = new UsedCouponFragment("3");
        expiredFragment = new ExpiredCouponFragment("2");
        fragments.add(unusedFragment);
        fragments.add(usedFragment);
        fragments.add(expiredFragment);
        // A limit of 4 is more than the two neighbours of any of the three pages, so once created
        // all three stay in memory while swiping.
        couponPager.setOffscreenPageLimit(4);
        // Color 12 is the same value selectTab gives the selected button, so the underline and the
        // highlighted label match.
        tabIndicator.setSelectedColor(AppColors.getColorValue(12));
        showLoading();
        // The fragments must exist before this request, because the reply assigns coupon lists to
        // them.
        OrderApi.getMyCoupons("1", "4", couponListCallback);
    }

    @Override
    protected void initTitleBar() {
        titleBar.setHomeAsUp(this);
        titleBar.setTitle(R.string.my_coupon_title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            // Smooth scrolling to the page fires the page change listener, which then recolors the
            // buttons.
            couponPager.setCurrentItem(0, true);
        } else if (id == R.id.btn2) {
            couponPager.setCurrentItem(1, true);
        } else if (id == R.id.btn3) {
            couponPager.setCurrentItem(2, true);
        }
    }

    // Highlights the tab button of the selected page.
    void selectTab(int position) {
        // The selected page's button gets color 12 and the other two get 17. Positions other than
        // 0, 1 and 2 leave all colors unchanged.
        if (position == 0) {
            AppColors.applyTextColor(unusedButton, 12);
            AppColors.applyTextColor(usedButton, 17);
            AppColors.applyTextColor(expiredButton, 17);

        } else if (position == 1) {
            AppColors.applyTextColor(usedButton, 12);
            AppColors.applyTextColor(unusedButton, 17);
            AppColors.applyTextColor(expiredButton, 17);

        } else if (position == 2) {
            AppColors.applyTextColor(expiredButton, 12);
            AppColors.applyTextColor(unusedButton, 17);
            AppColors.applyTextColor(usedButton, 17);
        }

    }

    /**
     * Appends the label in parentheses to the tab's string resource, for example a total of "5" on
     * position 1 gives the used label followed by "(5)".
     */
    public void updateTabLabel(int position, String label) {
        if (position == 0) {
            unusedButton.setText(getString(R.string.mine_coupon_list_unused) + "(" + label + ")");
        } else if (position == 1) {
            usedButton.setText(getString(R.string.mine_coupon_list_used) + "(" + label + ")");
        } else if (position == 2) {
            expiredButton.setText(getString(R.string.mine_coupon_list_expired) + "(" + label + ")");
        }
    }
}
