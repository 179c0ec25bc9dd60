/*
 * Drives the login screen opened through ActivityNavigator.openLoginWithType. The first test walks
 * the register form: the empty-mobile toast, the SMS countdown, a wrong code and then the code the
 * test server issued, after which the mobile and a session are stored and the screen closes. The
 * second test checks that closing a login of type "6" sends home an Intent that selects the
 * personal center tab.
 */
package com.jalladex.custom.ui.activity.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.activity.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    @Before
    public void setUp() throws Exception {
        // Only the backend is started; unlike the other suites nothing logs in here.
        Backend.start();
    }

    /**
     * The type string and false are passed through to the navigator, and the started Intent
     * becomes the login activity's launch Intent.
     */
    private static LoginActivityNew open(Activity from, String type) {
        ActivityNavigator.openLoginWithType(from, false, type);
        return Robolectric.buildActivity(LoginActivityNew.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registerWithSmsCodeStoresSessionAndCloses() throws Exception {
        LoginActivityNew login = open(Robolectric.buildActivity(Activity.class).setup().get(), "0");
        login.findViewById(R.id.login_register).performClick();
        // Idling lets the switch to the register form finish before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        final TextView send = (TextView) login.findViewById(R.id.register_send_sms);
        send.performClick();
        // With no mobile entered, the send button only shows a toast.
        assertEquals(login.getString(R.string.mobile_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.register_mobile)).setText("13900000001");
        send.performClick();
        // Once the code is sent, the button counts down from 60 seconds and is disabled meanwhile.
        Backend.waitFor(() -> "60秒后重新获取".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // Advancing the main looper's clock by 60 seconds runs the whole countdown, after which
        // the button shows its retry text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(login.getString(R.string.common_get_sms_code_again), send.getText().toString());
        assertTrue(send.isEnabled());

        EditText code = (EditText) login.findViewById(R.id.register_sms_code);
        ((EditText) login.findViewById(R.id.register_password)).setText("abc123");
        code.setText("x");
        login.findViewById(R.id.register_submit).performClick();
        // A wrong code is rejected by the server; the screen stays open.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        code.setText(Backend.server.getSmsCode("13900000001"));
        login.findViewById(R.id.register_submit).performClick();
        Backend.waitFor(login::isFinishing);
        // Idling after finish lets posted work complete before the stored mobile and session are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AppPrefs prefs = AppContext.getInstance().preferences;
        assertEquals("13900000001", prefs.getMobile());
        assertFalse(prefs.getSessionId() == null || prefs.getSessionId().isEmpty());
    }

    @Test
    public void closeAfterLogoutTypeOpensTheMineTab() {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        LoginActivityNew login = open(home.get(), "6");
        login.findViewById(R.id.iv_close).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertTrue(login.isFinishing());
        // Pause, newIntent and resume deliver the close Intent to the existing home activity,
        // which is where the tab gets chosen.
        home.pause().newIntent(intent).resume();
        assertEquals("PersonalCenter", home.get().getTabHost().getCurrentTabTag());
    }
}
