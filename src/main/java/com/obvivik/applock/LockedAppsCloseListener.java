/*
 * Closes the given LockedAppsActivity by calling finish whenever the view it is attached to is
 * clicked.
 */
package com.obvivik.applock;

import android.view.View;

class LockedAppsCloseListener implements View.OnClickListener {
    final LockedAppsActivity activity;

    LockedAppsCloseListener(LockedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
