/*
 * Opens the online page for the member card at the captured position, looked up in the adapter's
 * list at click time, with the adapter's context as the Activity.
 */
package app.coupon;

import android.app.Activity;
import android.view.View;

import app.ui.flow.ActivityNavigator;

class MemberCardItemClickListener implements View.OnClickListener {
    final MemberCardAdapter owner;
    final int position;

    MemberCardItemClickListener(MemberCardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        ActivityNavigator.openMemberCardOnline((Activity)this.owner.context, this.owner.cards.get(this.position));
    }
}
