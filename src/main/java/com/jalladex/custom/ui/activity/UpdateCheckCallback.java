/*
 * Handles the update check started from the personal center; it hides loading and acts only on the
 * update endpoint's response. If an update exists, a cancelable dialog offers it with the server's
 * description or, when that is empty, a message naming the version. The update button is handled
 * by UpdateDownloadListener. When no update exists a toast says the app is current, and a failure
 * shows the server's message if there is one.
 */
package com.jalladex.custom.ui.activity;

import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.ClientUpdateInfo;
import com.jalladex.custom.ui.DialogUtil;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.ToastUtils;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;

class UpdateCheckCallback implements HttpClient.HttpListener {

    final PersonalCenterActivity activity;

    UpdateCheckCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        activity.hideLoading();
        // Responses for any other URL are ignored once the loading indicator has been hidden.
        if (url.equals("http://api.cinema.example/app/update")) {
            if (result.isSuccess()) {
                ClientUpdateInfo info = JsonUtils.fromJson(result.data, ClientUpdateInfo.class);
                if (info.isUpdate()) {
                    String desc = info.desc;
                    if (StringUtils.isEmpty(desc)) {
                        desc = activity.getString(R.string.check_version_download_warning,
                                info.version);
                    }
                    DialogUtil.showDialog(activity, 0,
                            activity.getString(R.string.check_version_has_new),
                            desc,
                            activity.getString(R.string.common_update),
                            activity.getString(R.string.common_cancel), 0,
                            new UpdateDownloadListener(this, info)).setCancelable(true);
                    // Returning here keeps the already-latest toast from also appearing.
                    return;
                }
                ToastUtils.show(activity, activity.getString(R.string.check_version_latest));
            } else if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.show(activity, result.message);
            }
        }
    }

}
