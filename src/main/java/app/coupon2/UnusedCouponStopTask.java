/*
 * Ends the list's refresh state. UnusedCouponRefreshThread runs it on the UI thread.
 */
package app.coupon2;

class UnusedCouponStopTask implements Runnable {

	final UnusedCouponRefreshThread thread;

	UnusedCouponStopTask(UnusedCouponRefreshThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// 停止刷新
		thread.fragment.listView.onRefreshComplete();
	}
}
