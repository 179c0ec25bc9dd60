/*
 * Waits two seconds on a background thread, then ends the list's refresh state on the UI thread
 * through RefreshStopTask. It skips this if the fragment has no activity by then.
 */
package app.coupon2;

import android.app.Activity;

class ExpiredCouponRefreshThread extends Thread {
	final ExpiredCouponFragment fragment;

	ExpiredCouponRefreshThread(ExpiredCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			Activity activity = fragment.getActivity();
			if (activity != null) { // 等待期间页面已关闭
				activity.runOnUiThread(new RefreshStopTask(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
