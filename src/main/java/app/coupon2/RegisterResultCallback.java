/*
 * Handles the registration and SMS code replies for RegisterFragment. After a successful
 * registration it saves the mobile number, posts REGISTER_FINISHED on the event bus with the
 * session id and mobile in a bundle, and then finishes registration. After the SMS request
 * succeeds it sets countdown to 60, disables the send button and starts SmsCountdownTask through
 * the handler. On failure it shows the server's message if there is one.
 */
package app.coupon2;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import util.Logger;

class RegisterResultCallback implements HttpClient.HttpListener {
	final RegisterFragment fragment;

	RegisterResultCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		// The loading dialog is dismissed first, whatever the reply.
		fragment.loading.dismiss();
		if (result.isSuccess()) {
			Logger.debug("registerfragment", " data = " + result.data);

			if (url.equals("http://api.cinema.example/user/reg")) {
				String id = JsonUtils.getString(result.data, "session_id");

				Bundle bundle = new Bundle();
				bundle.putString("SESSION_ID", id);
				bundle.putString("MOBILE", fragment.mobile);
				AppContext.getInstance().preferences.saveMobile(fragment.mobile);
				AppContext.getInstance().getEventBus()
						.post("REGISTER_FINISHED", 0, bundle);

				fragment.finishRegister();
			}

			else if (url.equals("http://api.cinema.example/user/send-message")) {
				fragment.countdown = 60;
				fragment.sendSmsButton.setEnabled(false);
				fragment.handler.post(fragment.countdownTask);
				ToastUtils.show(R.string.code_send);
			}
		} else {
			if (result != null && !TextUtils.isEmpty(result.message)) {
				ToastUtils.show(result.message);
			}
		}
	}
}
