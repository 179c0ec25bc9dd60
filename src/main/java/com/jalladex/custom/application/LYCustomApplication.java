/*
 * Application entry point that sets logging flags and sets up AppContext only in the app's main
 * process. onCreate turns Volley's debug log off and AppConfig on. It then looks up the current
 * process name by pid and calls AppContext.init when that name equals the package name.
 * onTerminate releases the AppContext instance.
 */
package com.jalladex.custom.application;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;

import com.android.volley.VolleyLog;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import app.ui.flow.StringUtils;

import util.AppConfig;

import util.Logger;

import java.util.List;

public class LYCustomApplication extends Application {
    protected RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyLog.DEBUG = false;
        AppConfig.enabled = true;

        //分析每一个进程的包名，只有主进程才初始化
        String processName = getProcessName(this, Process.myPid());
        // A null name, which getProcessName returns when it finds no match, is handled like a
        // secondary process and skips AppContext.init.
        if (StringUtils.isNotEmpty(processName) && processName.equals(this.getPackageName())) {
            Logger.e("LYCustomApplication", "onCreate---- pid = " + Process.myPid() + " packagename = " + this.getPackageName());
            AppContext.init(this);
        }
    }

    protected RefWatcher createRefWatcher() {
        return LeakCanary.install(this);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void enableStrictMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy.Builder stPolicy = new StrictMode.ThreadPolicy.Builder();

            // Detects every thread-policy violation, logs it and then kills the process.
            stPolicy.detectAll().penaltyLog().penaltyDeath();
            StrictMode.setThreadPolicy(stPolicy.build());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppContext.getInstance().release();
    }

    /**
     * Scans the running processes for the given pid and returns that process's name, or null when
     * the system returns no list or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                Logger.e("LYCustomApplication", "getProcessNam == " + procInfo.processName + " pid = " + procInfo.pid);
                return procInfo.processName;
            }
        }
        return null;
    }
}
