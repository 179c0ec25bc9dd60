/*
 * Confirm handler for the member card password dialog. A non-empty entry closes the dialog, is
 * saved into cardPhone, and moves on to showOrderConfirmDialog.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;

class MemberCardPasswordConfirmListener implements View.OnClickListener {
    final OrderConfirmActivity orderActivity;
    final ConfirmDialog dialog;

    MemberCardPasswordConfirmListener(OrderConfirmActivity activity, ConfirmDialog dialog) {
        orderActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String editText = dialog.passwordInput.getText().toString();
        // An empty entry leaves the dialog open and shows only a toast prompt, so
        // showOrderConfirmDialog runs only when there is text.
        if (StringUtils.isNotEmpty(editText)) {
            dialog.dismiss();
            orderActivity.cardPhone = editText;
            orderActivity.showOrderConfirmDialog();

        } else {
            ToastUtils.show("请输入会员卡密码");
        }
    }
}
