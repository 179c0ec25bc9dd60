package com.jalladex.custom.color;

import com.jalladex.custom.ui.BaseActivity;

/**
 * Launch target: a plain screen whose title bar shows its label from the manifest.
 */
public class SettingColorActivity extends BaseActivity {
}
