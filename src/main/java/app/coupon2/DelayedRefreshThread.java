package app.coupon2;

/**
 * Waits two seconds off the UI thread, then posts RefreshRunnable to the UI thread. getActivity()
 * must still be non-null after the wait.
 */
class DelayedRefreshThread extends Thread {
    final MyCouponFragment ownerFragment;

    DelayedRefreshThread(MyCouponFragment fragment) {
        super();
        this.ownerFragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            ownerFragment.getActivity().runOnUiThread(new RefreshRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
