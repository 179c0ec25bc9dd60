package app.ui.flow;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil.DialogButtonListener;

class LogoutActionListener implements DialogButtonListener {

	final PayBottomDialog owner;

	LogoutActionListener(PayBottomDialog paymentBottomDialog) {
		this.owner = paymentBottomDialog;
	}

	/**
	 * Opens login with type "2", sends both logout broadcasts, then calls logout() to end the
	 * session. Cancel and neutral do nothing.
	 */
	@Override
	public void onConfirm(int flag) {
		ActivityNavigator.openLoginWithType(owner.activity, false, "2");
		AppContext.getInstance().getBroadcaster().sendBroadcast("USER_LOG_OUT", 0, null);
		AppContext.getInstance().getBroadcaster().sendBroadcast("ZHIFU_LOG_OUT", 0, null);
		AppContext.getInstance().logout();
	}

	@Override
	public void onCancel(int flag) {
	}

	@Override
	public void onNeutral(int flag) {
	}
}
