/*
 * Reacts to home and recent-apps presses on a PasswordActivity. Home closes the overlay through
 * the activity, while recent apps unregisters the watcher and removes the overlay view from the
 * window manager itself; both then finish the activity.
 */
package com.obvivik.applock;

import android.util.Log;

import com.obvivik.applock.homewatch.HomeWatcherCallback;

class PasswordHomeKeyListener implements HomeWatcherCallback {
    final PasswordActivity activity;

    PasswordHomeKeyListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeKeyPressed() {
        Log.d("mHomeWatcher", "onHomeKeyPressed closeOverlayView");
        activity.closeOverlayView();
        activity.finish();
    }

    @Override
    public void onRecentAppsKeyPressed() {
        Log.d("mHomeWatcher", "onRecentAppsKeyPressed closeOverlayView");
        activity.homeKeyWatcher.unregister();
        activity.windowManager.removeView(activity.overlayView);
        activity.overlayView = null;
        activity.finish();
    }
}
