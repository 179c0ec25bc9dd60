package app.coupon2;

import android.app.Activity;

/**
 * Waits two seconds off the UI thread, then posts RefreshRunnable to the UI thread, unless the
 * fragment has left its activity meanwhile.
 */
class DelayedRefreshThread extends Thread {
    final UsedCouponFragment ownerFragment;

    DelayedRefreshThread(UsedCouponFragment fragment) {
        super();
        this.ownerFragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            Activity activity = ownerFragment.getActivity();
            if (activity != null) { // 等待期间页面已关闭
                activity.runOnUiThread(new RefreshRunnable(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
