/*
 * Background thread that waits 2 seconds and then, if the fragment still has an activity, posts
 * UiRefreshRunnable to the UI thread to end the list's refresh spinner.
 */
package app.coupon2;

import android.app.Activity;

class RefreshDelayThread extends Thread {
    final ActivityCouponFragment fragment;

    RefreshDelayThread(ActivityCouponFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            Activity activity = fragment.getActivity();
            if (activity != null) { // 等待期间页面已关闭
                activity.runOnUiThread(new UiRefreshRunnable(this));
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait skips the post.
            e.printStackTrace();
        }
    }
}
