/*
 * Ends the list's refresh state. ExpiredCouponRefreshThread runs it on the UI thread.
 */
package app.coupon2;

class RefreshStopTask implements Runnable {

	final ExpiredCouponRefreshThread thread;

	RefreshStopTask(ExpiredCouponRefreshThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// 停止刷新
		thread.fragment.listView.onRefreshComplete();
	}
}
