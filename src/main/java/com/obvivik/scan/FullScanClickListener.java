/*
 * Opens scan mode 1 when the stored database-update flag is true, and otherwise calls
 * onDbUpdateFailed on the fragment.
 */
package com.obvivik.scan;

import android.view.View;

import com.obvivik.core.AppUtils;

class FullScanClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;

    FullScanClickListener(AntivirusFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        // When offline, the flag is forced to true first, so an offline click always opens the
        // scan.
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.prefs.setBoolean(fragment.getActivity(), "PREF_DB_UPDATED_SUCCESSFULLY", true);
        }
        if (fragment.prefs.getBoolean(fragment.getActivity(), "PREF_DB_UPDATED_SUCCESSFULLY", true)) {
            fragment.openScan(1);
        } else {
            fragment.onDbUpdateFailed();
        }
    }
}
