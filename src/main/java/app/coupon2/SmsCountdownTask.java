/*
 * Shows the seconds left on the SMS button and posts itself again every second until countdown is
 * 0. Then it sets the "get again" text and enables the button. It calls
 * RegisterFragment.onCountdownTick after every run, including the last.
 */
package app.coupon2;

import com.jalladex.custom.R;

class SmsCountdownTask implements Runnable {

	final RegisterFragment fragment;

	SmsCountdownTask(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// At 0 nothing is posted again, so the countdown loop stops here.
		if (fragment.countdown == 0) {
			// 倒计时结束啦,开启"再次获取"按钮
			fragment.sendSmsButton.setText(R.string.common_get_sms_code_again);
			fragment.sendSmsButton.setEnabled(true);
		} else {
			fragment.sendSmsButton.setText(String.valueOf(fragment.countdown)
					+ "秒后重新获取");
			fragment.handler.postDelayed(fragment.countdownTask, 1000);
		}
		RegisterFragment.onCountdownTick(fragment);
	}
}
