package app.coupon2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

/**
 * Third page of the login screen (third-party login). No third-party sign-in is available, so
 * it only says so; the activity's close button leads back to the login page.
 */
public class ThirdPartyLoginFragment extends Fragment {

	public ThirdPartyLoginFragment(LoginActivityNew activity) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login_tertiary, container, false);
	}
}
