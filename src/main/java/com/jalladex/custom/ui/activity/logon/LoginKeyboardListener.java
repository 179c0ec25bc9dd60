/*
 * Measures how much of the screen the soft keyboard covers on the login screen each time its body
 * is laid out again, and logs the result. It reads the activity's bodyLayout field and cached
 * screen height.
 */
package com.jalladex.custom.ui.activity.logon;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import util.Logger;

class LoginKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivityNew activity;

    LoginKeyboardListener(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // This call fills r again, overwriting the decor view's result, so the body view's visible
        // frame is what the next lines use.
        activity.bodyLayout.getWindowVisibleDisplayFrame(r);

        int screenHeight = activity.getScreenHeight();
        // The screen height minus the bottom of the visible area, e.g. 1920 - 1100 = 820 pixels
        // covered below it.
        int heightDifference = screenHeight - (r.bottom);

        Logger.e("Keyboard Size", "Size: " + (heightDifference) + " screenHeight = " + screenHeight + " bottom = " + (r.bottom));
    }
}
