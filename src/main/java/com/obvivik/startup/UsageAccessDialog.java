package com.obvivik.startup;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;

/**
 * Asks for usage access, which app lock needs to see the running app. Its positive button
 * opens the system settings through UsageAccessListener.
 */
public class UsageAccessDialog {
    final Activity activity;

    public UsageAccessDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when usage access is still to be granted (API 21+ only).
     */
    public static boolean isNeeded(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.usage_access_title)
                .setMessage(R.string.usage_access)
                .setPositiveButton(R.string.usage_access_allow, new UsageAccessListener(this))
                .setNegativeButton(R.string.usage_access_later, null)
                .show();
    }
}
