package app.ui.flow;

import android.view.View;
import android.view.animation.Animation;

import app.coupon.CardItemView;

/**
 * Set on each card's move. When the moves end, the stack is hidden and the chosen card shows alone
 * in ll_default (a tap there opens the stack again).
 */
class CardAnimListener implements Animation.AnimationListener {
    final PayBottomDialog owner;
    final int childCount;

    CardAnimListener(PayBottomDialog owner, int childCount) {
        this.owner = owner;
        this.childCount = childCount;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // every card's listener ends here; the first one does the work
        if (owner.defaultLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        for (int i = 0; i < childCount && i < owner.cardParent.getChildCount(); i++) {
            owner.cardParent.getChildAt(i).clearAnimation();
            owner.cardParent.getChildAt(i).setVisibility(View.GONE);
        }
        owner.cardItemView = CardItemView.create(owner.activity);
        owner.cardItemView.bind(owner.selectedCard);
        owner.defaultLayout.removeAllViews();
        owner.defaultLayout.addView(owner.cardItemView.rootView);
        owner.defaultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
