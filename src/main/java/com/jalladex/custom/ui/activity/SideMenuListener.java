/*
 * Listens for the main activity's side menu opening and closing; both callbacks are empty, so
 * neither change has any effect.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.widget.residemenu.ResideMenuView;

class SideMenuListener implements ResideMenuView.MenuStateListener {
    final MainActivity activity;

    SideMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }
}
