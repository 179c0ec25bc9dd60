package com.jalladex.custom.ui.activity;

import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.ClientUpdateInfo;
import com.jalladex.custom.ui.DialogUtil;

import http.HttpRequest;
import http.HttpResult;
import tools.ToastUtils;
import app.ui.flow.JsonUtils;
import util.StringUtils;

class UpdateCheckCallback implements HttpRequest.HttpListener {

    final PersonalCenterActivity activity;

    UpdateCheckCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, HttpResult result) {
        activity.dismissLoading();
        if (url.equals("http://group.cinema.example/app/update")) {
            if (result.isSuccess()) {
                ClientUpdateInfo info = JsonUtils.parse(result.data, ClientUpdateInfo.class);
                if (info.isUpdate()) {
                    String desc = info.desc;
                    if (StringUtils.isEmpty(desc)) {
                        desc = activity.getString(R.string.check_version_download_warning,
                                info.version);
                    }
                    DialogUtil.showConfirmDialog(activity,
                            activity.getString(R.string.check_version_has_new),
                            desc,
                            activity.getString(R.string.common_update),
                            activity.getString(R.string.common_cancel),
                            new UpdateDownloadListener(this, info), true);
                    return;
                }
                ToastUtils.show(activity, activity.getString(R.string.check_version_latest));
            } else if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.show(activity, result.message);
            }
        }
    }

}
