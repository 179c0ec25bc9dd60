/*
 * Clears the mobile field's hint while it has focus, and puts back the mobile_not_empty string
 * when focus leaves.
 */
package app.coupon2;

import android.view.View;

import com.jalladex.custom.R;

class RegisterMobileFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	RegisterMobileFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.mobileInput.setHint("");
		} else {
			fragment.mobileInput.setHint(fragment.getResources().getString(
					R.string.mobile_not_empty));
		}
	}
}
