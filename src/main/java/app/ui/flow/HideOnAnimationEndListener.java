/*
 * When an animation ends, re-applies the owner's current card list and hides the coupon view with
 * INVISIBLE, which keeps its layout space, unlike GONE; the start and repeat callbacks do nothing.
 */
package app.ui.flow;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
	final PayBottomDialog owner;

	HideOnAnimationEndListener(PayBottomDialog paymentBottomDialog) {
		this.owner = paymentBottomDialog;
	}
	@Override
	public void onAnimationStart(Animation animation) {
    }
    @Override
    public void onAnimationEnd(Animation animation) {
    	owner.setCardList(owner.cardList);
    	owner.setCouponViewVisibility(View.INVISIBLE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
