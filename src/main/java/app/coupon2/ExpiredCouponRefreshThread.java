package app.coupon2;

/**
 * Sleeps 2000 ms off the UI thread, then stops the refresh indicator on the UI thread.
 */
class ExpiredCouponRefreshThread extends Thread {
	final ExpiredCouponFragment fragment;

	ExpiredCouponRefreshThread(ExpiredCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			fragment.getActivity().runOnUiThread(new RefreshStopTask(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
