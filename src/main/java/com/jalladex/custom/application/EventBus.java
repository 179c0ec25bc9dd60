/*
 * Wraps LocalBroadcastManager. post packs an action, an int code and an optional Bundle into an
 * Intent and broadcasts it. register wraps an EventBus.Receiver in an EventReceiver that unpacks
 * those extras, and unregister removes that wrapper. Callers must keep the BroadcastReceiver that
 * register returns, because the manager knows that wrapper, not their Receiver.
 */
package com.jalladex.custom.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-process events over LocalBroadcastManager. An event reaches each live receiver whose filter
 * names its action, on the main thread after the posting call returns.
 */
public class EventBus {

    public interface Receiver {
        void onEvent(String action, int code, Bundle data);
    }

    /**
     * post and EventReceiver share these keys; changing one side alone would make receivers get
     * code 0 and null data.
     */
    private static final String EXTRA_CODE = "EVENT_CODE";
    private static final String EXTRA_DATA = "EVENT_DATA";

    private final LocalBroadcastManager manager;

    EventBus(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public void post(String action, int code, Bundle data) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_CODE, code);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        manager.sendBroadcast(intent);
    }

    /** Returns the handle to pass to unregister. */
    public BroadcastReceiver register(IntentFilter filter, Receiver receiver) {
        BroadcastReceiver broadcastReceiver = new EventReceiver(receiver);
        manager.registerReceiver(broadcastReceiver, filter);
        return broadcastReceiver;
    }

    public void unregister(BroadcastReceiver broadcastReceiver) {
        // A null handle, such as one from a register call that never ran, is ignored.
        if (broadcastReceiver != null) {
            manager.unregisterReceiver(broadcastReceiver);
        }
    }

    static class EventReceiver extends BroadcastReceiver {
        final Receiver receiver;

        EventReceiver(Receiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as code 0 and null data, which is what receivers get when post
            // was given no Bundle.
            receiver.onEvent(intent.getAction(), intent.getIntExtra(EXTRA_CODE, 0),
                    intent.getBundleExtra(EXTRA_DATA));
        }
    }
}
