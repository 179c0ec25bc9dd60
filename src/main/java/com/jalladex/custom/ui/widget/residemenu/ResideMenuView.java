/*
 * A FrameLayout that declares the menu open and close callbacks and keeps one listener for them.
 */
package com.jalladex.custom.ui.widget.residemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Side menu container; the app only uses its open/close callback type.
 */
public class ResideMenuView extends FrameLayout {

    public interface MenuStateListener {
        void onMenuOpened();

        void onMenuClosed();
    }

    /**
     * One listener at most: each setMenuStateListener call replaces the previous one, and null
     * clears it.
     */
    private MenuStateListener menuStateListener;

    public void setMenuStateListener(MenuStateListener listener) {
        menuStateListener = listener;
    }

    public ResideMenuView(Context context) {
        super(context);
    }

    public ResideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
