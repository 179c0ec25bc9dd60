/*
 * Opens the pay-success screen for a tapped finished order. It takes the order at the tapped
 * position from the static FinishedOrderAdapter.getOrder, passes "1" as the extra argument, then
 * logs the order's movie name.
 */
package app.coupon2;

import android.view.View;
import android.widget.AdapterView;

import app.coupon.FinishedOrderAdapter;
import app.ui.flow.ActivityNavigator;
import util.Logger;

class FinishedOrderClickListener implements AdapterView.OnItemClickListener {
    final FinishedOrderFragment fragment;

    FinishedOrderClickListener(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        ActivityNavigator.openOrderPaySuccess(fragment.getActivity(), FinishedOrderAdapter.getOrder(index),
                "1");
        Logger.e("position", FinishedOrderAdapter.getOrder(index).movie_name + "");
    }
}
