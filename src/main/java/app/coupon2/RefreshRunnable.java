/*
 * Posted to the UI thread by DelayedRefreshThread; ends the owning fragment's pull-to-refresh
 * indicator.
 */
package app.coupon2;

class RefreshRunnable implements Runnable {
    final DelayedRefreshThread thread;

    RefreshRunnable(DelayedRefreshThread refreshThread) {
        super();
        this.thread = refreshThread;
    }

    @Override
    public void run() {
        thread.ownerFragment.listView.onRefreshComplete();
    }
}
