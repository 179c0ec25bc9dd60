package app.coupon2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.InputMethodUtils;
import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import cw.Md5Utils;

/**
 * First page of the login screen: mobile and password login, and the ways to the register page
 * and the third page.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, HttpClient.HttpListener {

	final LoginActivityNew activity;
	EditText mobileInput;
	EditText passwordInput;
	Dialog loading;
	String mobile;

	public LoginFragment(LoginActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		mobileInput = (EditText) view.findViewById(R.id.login_mobile);
		passwordInput = (EditText) view.findViewById(R.id.login_password);
		// The last account that logged in is filled in again.
		mobileInput.setText(AppContext.getInstance().preferences.getLoginUserName());
		view.findViewById(R.id.login_submit).setOnClickListener(this);
		view.findViewById(R.id.login_register).setOnClickListener(this);
		view.findViewById(R.id.login_other).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register:
			activity.showSecondaryFragment();
			break;
		case R.id.login_other:
			activity.showTertiaryFragment();
			break;
		case R.id.login_submit:
			mobile = mobileInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				ToastUtils.show(activity, R.string.mobile_not_empty);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtils.show(activity, R.string.reset_pwd_620);
				return;
			}
			InputMethodUtils.hideSoftInput(passwordInput);
			loading = DialogUtil.showLoadingDialog(activity, getString(R.string.login_waiting));
			loading.show();
			OrderApi.login(mobile, Md5Utils.md5(password), this);
			break;
		}
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		loading.dismiss();
		if (result.isSuccess()) {
			AppContext.getInstance().preferences.saveSessionId(JsonUtils.getString(result.data, "session_id"));
			AppContext.getInstance().preferences.saveLoginUserName(mobile);
			AppContext.getInstance().preferences.saveMobile(mobile);
			ToastUtils.show(activity, R.string.login_success);
			activity.onBackPressed();
		} else if (!TextUtils.isEmpty(result.message)) {
			ToastUtils.show(activity, result.message);
		}
	}
}
