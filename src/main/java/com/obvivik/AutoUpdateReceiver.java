package com.obvivik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;

/**
 * The repeating "UpdateDatabase" alarm (set by MainActivity and AutoUpdateFragment): without a
 * connection it only says so (InternetCheckTask); online it starts the virus database update
 * service, and, the device being back online, ends an unlock that was granted without internet
 * (UnlockCallback), so the server's anti-theft state applies again.
 */
public class AutoUpdateReceiver extends BroadcastReceiver {

    static final String ACTION = "UpdateDatabase";
    static final String UPDATE_SERVICE = "com.obvivik.scan.realtimescan.UpdateVirusDatabaseService";

    PreferenceHelper preferenceHelper = new PreferenceHelper();
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        this.context = context;
        if (!AppUtils.isNetworkAvailable(context)) {
            new Handler(Looper.getMainLooper()).post(new InternetCheckTask(this, context));
            return;
        }
        new UnlockCallback(this).onSuccess(true);
        Intent update = new Intent().setClassName(context, UPDATE_SERVICE).putExtra("startUpdate", "DBUPDATE");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(update);
            } else {
                context.startService(update);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
