/*
 * Lets a signed-in user change the password. When the complete button is tapped, the old, new and
 * confirmation fields are trimmed and checked in order, and the first failed check shows a toast
 * and stops. When all pass, both passwords are MD5-hashed through Md5Utils and sent with
 * OrderApi.changePassword. ChangePasswordCallback then hides the loading indicator, and on success
 * it closes this screen.
 */
package com.jalladex.custom.ui.activity.logon;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.HttpClient;
import api.OrderApi;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.ui.BaseActivity;

import cw.Md5Utils;
import app.ui.flow.ToastUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private View oldPwdLayout;
    private View newPwdLayout;
    private View confirmPwdLayout;
    private TextView completeButton;

    /**
     * Created with the activity and holding a reference to it, so the reply can hide the loading
     * indicator, finish the activity or pass errors to handleError.
     */
    private final HttpClient.HttpListener changePasswordCallback = new ChangePasswordCallback(this);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        oldPwdLayout = this.findViewById(R.id.reset_pwd_old_layout);
        newPwdLayout = this.findViewById(R.id.reset_pwd_new_layout);
        confirmPwdLayout = findViewById(R.id.reset_pwd_confirm_layout);

        oldPwdInput = (EditText) this.findViewById(R.id.reset_pwd_oldpwd);
        newPwdInput = (EditText) this.findViewById(R.id.reset_pwd_newpwd);
        confirmPwdInput = (EditText) this.findViewById(R.id.reset_pwd_confirm_pwd);
        completeButton = (TextView) this.findViewById(R.id.reset_pwd_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        // Theme colors are applied on top of the base theme, so initViews must already have found
        // these views.
        AppColors.applyPrimaryTextStyle(completeButton);
        oldPwdInput.setTextColor(AppColors.getDefaultTextColor());
        newPwdInput.setTextColor(AppColors.getDefaultTextColor());
        confirmPwdInput.setTextColor(AppColors.getDefaultTextColor());
    }

    @Override
    protected void initTitleBar() {
        titleBar.setHomeAsUp(this);
        titleBar.setTitle(getString(R.string.reset_pwd_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_pwd_complete) {
            // Leading and trailing spaces are trimmed before any check, so an entry of only spaces
            // counts as empty.
            String oldPwdValue = oldPwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwdValue)) {
                ToastUtils.show(ResetPasswordActivity.this, R.string.old_pwd_hint);
                return;
            }
            String pwdValue = newPwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(pwdValue)) {
                ToastUtils.show(ResetPasswordActivity.this, R.string.pwd_not_empty);
                return;
            }
            // The trimmed new password must be 6 to 20 characters inclusive. For example, "abc12"
            // (5) is too short, and 21 characters are too long.
            if (pwdValue.length() < 6) {
                ToastUtils.show(ResetPasswordActivity.this, R.string.pwd_too_short);
                return;
            }
            if (pwdValue.length() > 20) {
                ToastUtils.show(ResetPasswordActivity.this, R.string.pwd_too_long);
                return;
            }
            // The confirmation is compared after trimming as well, so it may differ from the new
            // password only in surrounding spaces.
            if (!pwdValue.equals(confirmPwdInput.getText().toString().trim())) {
                ToastUtils.show(ResetPasswordActivity.this, R.string.pwd_not_same);
                return;
            }
            // Only the hashes leave the device, and the server is sent the old and new values in
            // that order.
            oldPwdValue = Md5Utils.md5(oldPwdValue);
            pwdValue = Md5Utils.md5(pwdValue);
            // The loading indicator shown here is hidden by ChangePasswordCallback when the reply
            // arrives.
            showLoading();
            OrderApi.changePassword(oldPwdValue, pwdValue, changePasswordCallback);
        }
    }
}
