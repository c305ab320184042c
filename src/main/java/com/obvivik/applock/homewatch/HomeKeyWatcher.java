/*
 * Listens for the system close-dialogs broadcast and passes home or recent-apps presses,
 * identified by the broadcast's reason extra, to a HomeWatcherCallback. setCallback must run
 * before register, since it creates the receiver that register and unregister use; until then both
 * do nothing.
 */
package com.obvivik.applock.homewatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Monitors the home button press
 */
public class HomeKeyWatcher {

    private IntentFilter filter;
    private HomeWatcherCallback callback;
    private Context context;


    private SystemDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setCallback(HomeWatcherCallback callback) {
        this.callback = callback;
        receiver = new SystemDialogReceiver();
    }

    public void register() {
        // Framework errors, such as unregistering a receiver that is not registered, are caught
        // and printed instead of thrown.
        try {
            if (receiver != null)
                context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {

        /**
         * The reason values homekey and recentapps are compared exactly, case included.
         */
        private final String reasonExtra = "reason";
        private final String recentAppsReason = "recentapps";
        private final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                // Broadcasts without a reason, with any other reason, or arriving while no
                // callback is set are ignored.
                if (reason != null) {
                    Log.e("onReceive", "action: " + action + ", reason: " + reason);
                    if (callback != null) {
                        if (reason.equals(homeKeyReason)) {
                            callback.onHomeKeyPressed();
                        } else if (reason.equals(recentAppsReason)) {
                            callback.onRecentAppsKeyPressed();
                        }
                    }
                }
            }
        }
    }
}
