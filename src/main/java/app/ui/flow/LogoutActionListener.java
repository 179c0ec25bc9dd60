/*
 * Logs the user out when the dialog's positive button is pressed. It opens the login screen with
 * type "2", posts the "USER_LOG_OUT" and "ZHIFU_LOG_OUT" events, and then calls
 * AppContext.logout(). The negative and neutral buttons do nothing.
 */
package app.ui.flow;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil.DialogButtonListener;

class LogoutActionListener implements DialogButtonListener {

	final PayBottomDialog owner;

	LogoutActionListener(PayBottomDialog paymentBottomDialog) {
		this.owner = paymentBottomDialog;
	}

	@Override
	public void onPositiveClick(int flag) {
		ActivityNavigator.openLoginWithType(owner.activity, false, "2");
		AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
		AppContext.getInstance().getEventBus().post("ZHIFU_LOG_OUT", 0, null);
		AppContext.getInstance().logout();
	}

	@Override
	public void onNegativeClick(int flag) {
	}

	@Override
	public void onNeutralClick(int flag) {
	}
}
