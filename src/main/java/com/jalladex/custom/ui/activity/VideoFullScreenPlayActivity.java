package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.BaseActivity;

/**
 * Launch target: a plain screen whose title bar shows its label from the manifest.
 */
public class VideoFullScreenPlayActivity extends BaseActivity {
}
