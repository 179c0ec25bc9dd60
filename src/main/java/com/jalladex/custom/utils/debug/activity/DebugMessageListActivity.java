package com.jalladex.custom.utils.debug.activity;

import com.jalladex.custom.ui.BaseActivity;

/**
 * Launch target: a plain screen whose title bar shows its label from the manifest.
 */
public class DebugMessageListActivity extends BaseActivity {
}
