/*
 * Handles a tap on a member card row. In select mode it makes the card the default and closes the
 * screen. Otherwise it opens the card's detail.
 */
package app.coupon;

import android.app.Activity;
import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MemberCard;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ToastUtils;

class MemberCardSelectClickListener implements View.OnClickListener {
    final MemberCardSelectAdapter owner;
    final int position;

    MemberCardSelectClickListener(MemberCardSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        if (this.owner.selectable) {
            MemberCard card = this.owner.cards.get(this.position);
            // Choosing the card that is already the default only shows a toast and keeps the
            // screen open.
            if (card.isDefault()) {
                ToastUtils.show(this.owner.context, R.string.default_card_not_change);
            } else {
                // The event is posted before the Activity finishes.
                this.owner.saveDefaultCard(card);
                ((Activity)this.owner.context).finish();
            }
        } else {
            ActivityNavigator.openCardDetail((Activity)this.owner.context, this.owner.cards.get(this.position));
        }

    }
}
