/*
 * Only the end callback acts, so the dialog stays on screen for the whole slide and leaves after
 * it.
 */
package app.ui.flow;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the whole bottom dialog once its slide-out animation ends.
 */
class HideAnimListener implements Animation.AnimationListener {
    final PayBottomDialog owner;

    HideAnimListener(PayBottomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the layout space the dialog took.
        owner.dialogView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
