/*
 * Toasts always show on the main thread: show(String) toasts at once when called on the main
 * looper and otherwise posts the toast to a Handler on that looper. The Context overloads store a
 * context only while none is stored, so the first one passed is kept. With no stored context,
 * every overload does nothing.
 */
package app.ui.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. They use the application context, set by init (AppContext.init) or taken from the
 * first Context passed in. Empty messages are not shown.
 */
public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Falls back to the given context itself when it reports no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void show(String msg) {
        if (appContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        if (appContext != null) {
            show(appContext.getString(resId));
        }
    }

    public static void show(Context context, String msg) {
        if (appContext == null && context != null) {
            init(context);
        }
        show(msg);
    }

    public static void show(Context context, int resId) {
        if (appContext == null && context != null) {
            init(context);
        }
        show(resId);
    }
}
