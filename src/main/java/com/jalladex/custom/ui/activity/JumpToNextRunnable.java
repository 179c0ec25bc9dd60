package com.jalladex.custom.ui.activity;

/**
 * Posted by the launcher after the splash delay; moves on to the guide or the entry screen.
 */
class JumpToNextRunnable implements Runnable {
    private final LauncherActivity activity;

    JumpToNextRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToNext();
    }
}
