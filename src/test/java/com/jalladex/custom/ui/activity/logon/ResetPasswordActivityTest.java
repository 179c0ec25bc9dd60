/*
 * Changes the password of a user the test registers itself, through the reset entry of the
 * personal center. A mismatched confirmation is refused locally. A wrong old password brings the
 * server's error toast and keeps the stored session. The right old password closes the screen,
 * shows the success toast and replaces the stored session.
 */
package com.jalladex.custom.ui.activity.logon;

import android.widget.EditText;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.ui.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.OrderApi;
import app.ui.flow.JsonUtils;
import cw.Md5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void rightOldPasswordStoresNewSessionWrongOneShowsError() throws Exception {
        Backend.start();
        // A user of its own, so the seeded user's session stays valid for the other tests.
        final String mobile = "13900000002";
        // One-element array so the register callback can hand the session id back to the test.
        final String[] session = new String[1];
        // The SMS reply is not needed; the test reads the issued code from the test server once it
        // exists.
        OrderApi.sendSmsCode(mobile, (url, result) -> { });
        Backend.waitFor(() -> Backend.server.getSmsCode(mobile) != null);
        // The password is sent as its MD5 hash, so the old password typed later is compared in the
        // same form.
        OrderApi.register(mobile, Backend.server.getSmsCode(mobile), Md5Utils.md5("123456"),
                (url, result) -> session[0] = JsonUtils.getString(result.data, "session_id"));
        Backend.waitFor(() -> session[0] != null);
        AppPrefs prefs = AppContext.getInstance().preferences;
        // Storing this session makes the personal center and the reset screen act for the new
        // user.
        prefs.saveSessionId(session[0]);

        // the mine tab's entry
        PersonalCenterActivity host = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        host.findViewById(R.id.mine_reset_password).performClick();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText oldPwd = (EditText) reset.findViewById(R.id.reset_pwd_oldpwd);
        ((EditText) reset.findViewById(R.id.reset_pwd_newpwd)).setText("654321");
        EditText confirmPwd = (EditText) reset.findViewById(R.id.reset_pwd_confirm_pwd);
        confirmPwd.setText("654312");
        // This old password is wrong; it is only sent once the confirmation matches.
        oldPwd.setText("1234567");
        reset.findViewById(R.id.reset_pwd_complete).performClick();
        assertEquals(reset.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast()); // nothing sent
        confirmPwd.setText("654321");
        reset.findViewById(R.id.reset_pwd_complete).performClick();
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // A refused change leaves the stored session as it was.
        assertEquals(session[0], prefs.getSessionId());

        oldPwd.setText("123456");
        reset.findViewById(R.id.reset_pwd_complete).performClick();
        Backend.waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // A successful change stores a session different from the one before.
        assertNotEquals(session[0], prefs.getSessionId());
    }
}
