package com.jalladex.custom.ui.activity.cinema;

import com.jalladex.custom.ui.BaseActivity;

/**
 * Launch target: a plain screen whose title bar shows its label from the manifest.
 */
public class NavigationRouteActivity extends BaseActivity {
}
