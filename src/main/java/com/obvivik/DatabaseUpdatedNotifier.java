/*
 * Shows the database-updated toast and stores PREF_DB_UPDATED_SUCCESSFULLY as true; a Toast needs
 * a looper thread, so this is meant for the main thread.
 */
package com.obvivik;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class DatabaseUpdatedNotifier implements Runnable {
    final MainActivity activity;

    DatabaseUpdatedNotifier(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, activity.getString(R.string.Database_Updated));
        activity.preferencesUtils.saveSharedPreferencesBoolean(activity, "PREF_DB_UPDATED_SUCCESSFULLY", true);
    }
}
