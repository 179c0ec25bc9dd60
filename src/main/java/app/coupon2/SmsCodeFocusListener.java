/*
 * Clears the SMS code field's hint while it has focus, and puts back the common_sms_code_input
 * string when focus leaves.
 */
package app.coupon2;

import android.view.View;

import com.jalladex.custom.R;

class SmsCodeFocusListener implements View.OnFocusChangeListener {

	final RegisterFragment fragment;

	SmsCodeFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			fragment.smsCodeInput.setHint("");
		} else {
			fragment.smsCodeInput.setHint(fragment.getResources().getString(
					R.string.common_sms_code_input));
		}
	}
}
