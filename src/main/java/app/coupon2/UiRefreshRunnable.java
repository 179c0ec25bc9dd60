/*
 * Runs on the UI thread to end the coupon list's refresh spinner, reaching the list through the
 * thread's fragment.
 */
package app.coupon2;

class UiRefreshRunnable implements Runnable {
    final RefreshDelayThread delayThread;

    UiRefreshRunnable(RefreshDelayThread delayThread) {
        this.delayThread = delayThread;
    }

    @Override
    public void run() {
        delayThread.fragment.listView.onRefreshComplete();
    }
}
