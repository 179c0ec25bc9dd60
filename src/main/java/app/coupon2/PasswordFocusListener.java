/*
 * Clears the password field's hint while it has focus, and puts back the reset_pwd_620 string when
 * focus leaves.
 */
package app.coupon2;

import android.view.View;

import com.jalladex.custom.R;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final RegisterFragment fragment;

	PasswordFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.passwordInput.setHint("");
		} else {
			fragment.passwordInput.setHint(fragment.getResources().getString(
					R.string.reset_pwd_620));
		}
	}
}
