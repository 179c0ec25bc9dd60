package com.jalladex.custom.ui.activity.logon;

import cj.HttpClient;
import cj.HttpResult;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;

import app.ui.flow.JsonUtils;

import cw.ToastUtils;

class ChangePasswordCallback implements HttpClient.HttpListener {

    final ResetPasswordActivity activity;

    ChangePasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(final String url, HttpResult result) {
        activity.hideProgress();
        if (result.isSuccess()) {
            if (url.equals("http://api.cinema.example/user/change-pd")) {
                String sessionId = JsonUtils.getField(result.data, "session_id");
                AppContext.getInstance().userSession.setSessionId(sessionId);
                ToastUtils.showTextRes(activity, R.string.update_success);
                activity.finish();
            }
        } else {
            activity.handleHttpError(1, url, result);
        }
    }
}
