package com.obvivik.applock.common;

import android.content.Context;

/** Lets the tests hand the foreground app to ForegroundAppChecker's rules. */
public class ForegroundAppCheckerAccess {

    private final ForegroundAppChecker checker;

    public ForegroundAppCheckerAccess(Context context) {
        checker = new ForegroundAppChecker(context);
    }

    public void foreground(String packageName) {
        checker.onForegroundApp(packageName);
    }

    public void check() {
        checker.check();
    }
}
