/*
 * Hosts login, registration and third-party login as fragments that swap inside one container,
 * with a single close/back button and a translucent status bar. currentPage records the fragment
 * on screen (0 login, 1 register, 2 third-party) and decides what the button does. The register
 * and third-party fragments are pushed on top of the login fragment's back-stack entry, and
 * backToLogin pops one entry to return. loginType comes from the launching intent and picks where
 * the screen navigates when it is closed from the login page. A layout listener and
 * getScreenHeight measure the visible area when the keyboard opens.
 */
package com.jalladex.custom.ui.activity.logon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.coupon2.LoginFragment;
import app.coupon2.RegisterFragment;
import app.coupon2.ThirdPartyLoginFragment;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.StatusBarTinter;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.activity.HomePageActivity;
import com.jalladex.custom.ui.activity.SeatActivity;

import app.ui.flow.ActivityNavigator;
import app.ui.flow.InputMethodUtils;

import app.ui.flow.ToastUtils;
import util.Logger;

public class LoginActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it: onCreate sets it from the intent and onDestroy resets
     * it to an empty string.
     */
    public static String loginType;
    StatusBarTinter statusBarTinter;
    public LoginFragment loginFragment;
    public RegisterFragment registerFragment;
    public ThirdPartyLoginFragment thirdPartyFragment;
    /**
     * 0 while login shows, 1 after showRegisterFragment, 2 after showThirdPartyFragment; onClick
     * sets it back to 0 when it returns to login.
     */
    public int currentPage = 0;
    /**
     * Package-private so LoginKeyboardListener can read the window's visible frame through it.
     */
    RelativeLayout bodyLayout;
    private LinearLayout loginBodyLayout;

    private RelativeLayout childContainer;
    private ImageView closeButton;
    private ImageView logoView;

    private float keyboardThreshold = 120f;
    private int defaultHeight = 400;

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initViews() {

        loginFragment = new LoginFragment(this);
        registerFragment = new RegisterFragment(this);
        thirdPartyFragment = new ThirdPartyLoginFragment(this);
        childContainer = (RelativeLayout) findViewById(R.id.ll_child);
        loginBodyLayout = (LinearLayout) findViewById(R.id.ll_body_login);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        bodyLayout = (RelativeLayout) findViewById(R.id.rl_body);
        closeButton.setOnClickListener(this);
        bodyLayout.setOnClickListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The login fragment becomes the first back-stack entry, and the other two pages are
        // stacked above it. backToLogin therefore needs only one pop to bring it back.
        ft.replace(R.id.ll_child, loginFragment).addToBackStack(null).commit();

        // Runs here so the close button's margin is set before the first layout.
        applyStatusBarOffset();
        ViewTreeObserver observer = bodyLayout.getViewTreeObserver();
        // LoginKeyboardListener runs on every layout pass of the body, including the ones caused
        // by the soft keyboard opening or closing.
        observer.addOnGlobalLayoutListener(new LoginKeyboardListener(LoginActivityNew.this));
    }

    int screenHeight = 0;

    // Screen height is looked up once and cached.
    final int getScreenHeight() {
        // A cached value of 0 counts as not yet read, so a zero height would be looked up again on
        // every call.
        if (screenHeight > 0) {
            return screenHeight;
        }
        screenHeight = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        return screenHeight;
    }

    // Moves the close button below the translucent status bar.
    private void applyStatusBarOffset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int result = 0;
            // Reads the platform's own status bar dimension. If it is missing, result stays 0 and
            // the margin is left as it was.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.iv_close).getLayoutParams();
            Logger.e("defaultTopMargin", layoutParams.topMargin + " result = " + result);
            // Adds the status bar height to the existing top margin. For example, a 20px margin
            // and a 72px status bar give 92px, so the button clears the bar drawn over the
            // content.
            layoutParams.setMargins(0, layoutParams.topMargin + result, 0, 0);
            Logger.e("TopMargin", layoutParams.topMargin + "");
            findViewById(R.id.iv_close).setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on KitKat and later is the status bar made translucent, the same check
        // applyStatusBarOffset uses. This relies on the layout already being set when
        // super.onCreate returns, because ll_body is looked up here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            findViewById(R.id.ll_body).setFitsSystemWindows(false);
        }

        // A missing extra leaves loginType null. onClick checks for null before comparing it.
        loginType = this.getIntent().getStringExtra("TYPE");
        Log.e("frompage====", loginType + "");

        statusBarTinter = new StatusBarTinter(this);
        statusBarTinter.setTintEnabled(true);
        statusBarTinter.setTintResource(R.color.color_touming);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void initTitleBar() {
        titleBar.hide();
    }


    @Override
    protected void addReceiverActions(IntentFilter filter) {
        super.addReceiverActions(filter);
        // These two actions are registered in addition to the base ones so that onEvent receives
        // them.
        filter.addAction("REGISTER_FINISHED");

        filter.addAction("T3D_LOGIN_WEIXIN");
    }

    @Override
    public void onEvent(String action, int result, Bundle resultData) {
        // A registration result carries the new session id in its bundle. A null bundle only shows
        // an error toast and saves nothing.
        if (action.equals("REGISTER_FINISHED")) {
            if (resultData == null) {
                ToastUtils.show(this, "未知错误!");
            } else {
                AppContext.getInstance().preferences.saveSessionId(resultData.getString("SESSION_ID"));
            }
        } else if (!action.equals("T3D_LOGIN_WEIXIN")) {
            super.onEvent(action, result, resultData);
        }
    }

    public void showRegisterFragment() {
        currentPage = 1;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first pair animates the forward replace and the second pair runs when backToLogin
        // pops this entry.
        ft.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.left_in, R.anim.left_out);
        ft.replace(R.id.ll_child, registerFragment).addToBackStack(null).commit();
        // The close button turns into a back arrow while a child page is on top; onClick restores
        // the close icon when it returns.
        closeButton.setImageResource(R.drawable.icon_navbar_back);
    }

    public void showThirdPartyFragment() {
        currentPage = 2;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Mirrors the register transition, using the left-side animations for the forward step.
        ft.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.right_in, R.anim.right_out);
        ft.replace(R.id.ll_child, thirdPartyFragment).addToBackStack(null).commit();
        closeButton.setImageResource(R.drawable.icon_navbar_back);
    }

    public void backToLogin() {
        Logger.e("onHttpResult", " activity =  back2Login = ");
        // Pops one entry, which takes either child page back to the login fragment beneath it.
        getSupportFragmentManager().popBackStack();
        Logger.e("onHttpResult", " activity ================= ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_close: {
            // Only on the login page does the button leave the screen. loginType "2" and "9"
            // reopen the seat screen with the values stored in SeatActivity's static fields, and
            // "6", "7" and "8" open the home page at index 3. Any other value, or null, just
            // closes.
            if (currentPage == 0) {
                if (null != loginType && loginType.equals("2")) {
                    ActivityNavigator.openSeat(LoginActivityNew.this, SeatActivity.launchShow, SeatActivity.launchMovieName, SeatActivity.launchPlayInfo);
                } else if (null != loginType && loginType.equals("9")) {
                    ActivityNavigator.openSeat(LoginActivityNew.this, SeatActivity.launchShow, SeatActivity.launchMovieName, SeatActivity.launchPlayInfo);
                } else if (null != loginType && (loginType.equals("6") || loginType.equals("7") || loginType.equals("8"))) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    intent.putExtra("HOME_INDEX", 3);
                    this.startActivity(intent);
                }
                // Runs after any navigation above and finishes this activity with the slide-down
                // exit.
                onBackPressed();
            } else if (currentPage == 1) {
                // The keyboard is hidden before the pop so it does not stay open over the login
                // page.
                InputMethodUtils.hideSoftInput(getCurrentFocus());
                backToLogin();
                closeButton.setImageResource(R.drawable.yingyuan_icon_guanbi_big);
                currentPage = 0;
            } else if (currentPage == 2) {
                InputMethodUtils.hideSoftInput(getCurrentFocus());
                backToLogin();
                closeButton.setImageResource(R.drawable.yingyuan_icon_guanbi_big);
                currentPage = 0;
            }
            break;
        }

        case R.id.rl_body: {
            // A tap on the background outside the input fields closes the keyboard.
            InputMethodUtils.hideSoftInput(bodyLayout);
            break;
        }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity outright instead of popping fragments.
        // overridePendingTransition is called right after finish so it sets the exit animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginType = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
