package com.jalladex.custom.ui.activity.card;

import com.jalladex.custom.ui.BaseActivity;

/**
 * Launch target: a plain screen whose title bar shows its label from the manifest.
 */
public class MyCardListActivity extends BaseActivity {
}
