package app.coupon2;

class RefreshDelayThread extends Thread {
    final OrderCouponFragment2 fragment;

    RefreshDelayThread(OrderCouponFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Waits 2 s, then moves to the UI thread, because the list view may only be touched
            // there.
            Thread.sleep(2000);
            fragment.getActivity().runOnUiThread(new UiRefreshRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
