/*
 * Opens scan mode 0 when the stored database-update flag is true, and otherwise calls
 * onDbUpdateFailed; the full-scan listener differs only in passing 1.
 */
package com.obvivik.scan;

import android.view.View;

import com.obvivik.core.AppUtils;

class QuickScanClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;

    QuickScanClickListener(AntivirusFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        // When offline, the flag is forced to true first, so the scan opens regardless.
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.prefs.setBoolean(fragment.getActivity(), "PREF_DB_UPDATED_SUCCESSFULLY", true);
        }
        if (fragment.prefs.getBoolean(fragment.getActivity(), "PREF_DB_UPDATED_SUCCESSFULLY", true)) {
            fragment.openScan(0);
        } else {
            fragment.onDbUpdateFailed();
        }
    }
}
