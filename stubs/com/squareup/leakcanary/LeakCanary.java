// Stand-in for LeakCanary 1.x (com.squareup.leakcanary, an Android-only AAR): install() only hands back a
// RefWatcher that watches nothing, so the app runs without the leak analyser.
package com.squareup.leakcanary;

import android.app.Application;

public final class LeakCanary {

    private LeakCanary() {
    }

    public static RefWatcher install(Application application) {
        return new RefWatcher();
    }
}
