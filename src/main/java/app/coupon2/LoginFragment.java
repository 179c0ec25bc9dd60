/*
 * Inflates fragment_login and registers itself as the click listener of the register and
 * other-login buttons. onClick picks the page by the clicked view's id and asks the activity given
 * to the constructor to show it. The fragment keeps no other state.
 */
package app.coupon2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

/**
 * First page of the login screen: the ways to the register page and the third page.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

	final LoginActivityNew activity;

	public LoginFragment(LoginActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		view.findViewById(R.id.login_register).setOnClickListener(this);
		view.findViewById(R.id.login_other).setOnClickListener(this);
		return view;
	}

	/**
	 * A view with any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_register) {
			activity.showRegisterFragment();
		} else if (v.getId() == R.id.login_other) {
			activity.showThirdPartyFragment();
		}
	}
}
