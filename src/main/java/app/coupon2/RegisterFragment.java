package app.coupon2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

import api.HttpClient;
import api.OrderApi;
import app.ui.flow.InputMethodUtils;
import app.ui.flow.ToastUtils;
import cw.Md5Utils;

/**
 * Register page: mobile, SMS code and password. RegisterResultCallback handles both the SMS code
 * and the registration answers.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

	final LoginActivityNew activity;
	EditText mobileInput;
	EditText passwordInput;
	EditText smsCodeInput;
	TextView sendSmsButton;
	/** Seconds left before the SMS code may be asked for again. */
	int countdown;
	final Runnable countdownTask = new SmsCountdownTask(this);
	final Handler handler = new Handler();
	Dialog loading;
	/** The mobile the last request was sent for. */
	String mobile;
	private final HttpClient.HttpListener registerCallback = new RegisterResultCallback(this);

	public RegisterFragment(LoginActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		mobileInput = (EditText) view.findViewById(R.id.register_mobile);
		smsCodeInput = (EditText) view.findViewById(R.id.register_sms_code);
		passwordInput = (EditText) view.findViewById(R.id.register_password);
		sendSmsButton = (TextView) view.findViewById(R.id.register_send_sms);
		mobileInput.setOnFocusChangeListener(new RegisterMobileFocusListener(this));
		smsCodeInput.setOnFocusChangeListener(new SmsCodeFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		sendSmsButton.setOnClickListener(this);
		view.findViewById(R.id.register_submit).setOnClickListener(this);
		// A countdown still running from an earlier visit goes on showing on the new button.
		if (countdown > 0) {
			sendSmsButton.setEnabled(false);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		String mobileValue = mobileInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobileValue)) {
			ToastUtils.show(activity, R.string.mobile_not_empty);
			return;
		}
		if (v.getId() == R.id.register_send_sms) {
			mobile = mobileValue;
			showLoading();
			OrderApi.sendSmsCode(mobile, registerCallback);
		} else if (v.getId() == R.id.register_submit) {
			String code = smsCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				ToastUtils.show(activity, R.string.common_sms_code_input);
				return;
			}
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtils.show(activity, R.string.reset_pwd_620);
				return;
			}
			if (password.length() < 6) {
				ToastUtils.show(activity, R.string.pwd_too_short);
				return;
			}
			if (password.length() > 20) {
				ToastUtils.show(activity, R.string.pwd_too_long);
				return;
			}
			mobile = mobileValue;
			showLoading();
			OrderApi.register(mobile, code, Md5Utils.md5(password), registerCallback);
		}
	}

	private void showLoading() {
		loading = DialogUtil.showLoadingDialog(activity, getString(R.string.login_waiting));
		loading.show();
	}

	/**
	 * Called once the server has registered the mobile; the session id is already posted with
	 * REGISTER_FINISHED. Stops the countdown and closes the login screen.
	 */
	void finishRegister() {
		handler.removeCallbacks(countdownTask);
		InputMethodUtils.hideSoftInput(passwordInput);
		activity.onBackPressed();
	}

	/**
	 * One second of the countdown has passed.
	 */
	static void onCountdownTick(RegisterFragment fragment) {
		if (fragment.countdown > 0) {
			fragment.countdown--;
		}
	}
}
