/*
 * Handles the server reply to a password change request from ResetPasswordActivity. It hides that
 * screen's loading indicator first, whatever the outcome. On success it stores the session id
 * returned in the reply, shows a toast and closes the screen; failures go to the activity's shared
 * error handler.
 */
package com.jalladex.custom.ui.activity.logon;

import api.HttpClient;
import api.HttpResult;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;

import app.ui.flow.JsonUtils;

import app.ui.flow.ToastUtils;

class ChangePasswordCallback implements HttpClient.HttpListener {

    final ResetPasswordActivity activity;

    ChangePasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(final String url, HttpResult result) {
        activity.hideLoading();
        // A successful reply is acted on only when its URL is the change-password one checked
        // below; a success for any other URL is ignored.
        if (result.isSuccess()) {
            if (url.equals("http://api.cinema.example/user/change-pd")) {
                String sessionId = JsonUtils.getString(result.data, "session_id");
                // The stored session id is replaced by the one from this reply, so later requests
                // use it.
                AppContext.getInstance().preferences.saveSessionId(sessionId);
                ToastUtils.show(activity, R.string.update_success);
                activity.finish();
            }
        } else {
            activity.handleError(1, url, result);
        }
    }
}
