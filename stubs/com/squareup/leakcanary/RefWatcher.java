// Stand-in for LeakCanary's RefWatcher (com.squareup.leakcanary): the app only keeps it in a field.
package com.squareup.leakcanary;

public final class RefWatcher {

    RefWatcher() {
    }
}
