package com.obvivik.taskmanager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;

/**
 * Asks the user to grant usage access, without which Android 5+ hides the other running apps.
 * "Allow" opens the usage access settings (UsageAccessClickListener).
 */
public class UsageAccessPrompt {

    final Activity activity;

    public UsageAccessPrompt(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.usage_access)
                .setPositiveButton(R.string.allow, new UsageAccessClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * True when the user granted this app usage access (always before Android 5).
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
