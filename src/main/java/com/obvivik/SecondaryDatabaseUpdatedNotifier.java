/*
 * Shows the database-updated toast and stores PREF_DB_UPDATED_SUCCESSFULLY as true; a Toast needs
 * a looper thread, so this is meant for the main thread.
 */
package com.obvivik;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class SecondaryDatabaseUpdatedNotifier implements Runnable {
    final MainActivity owner;

    SecondaryDatabaseUpdatedNotifier(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner, owner.getString(R.string.Database_Updated));
        owner.preferencesUtils.saveSharedPreferencesBoolean(owner, "PREF_DB_UPDATED_SUCCESSFULLY", true);
    }
}
