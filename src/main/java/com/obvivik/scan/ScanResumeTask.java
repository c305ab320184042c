/*
 * Takes either the anti-theft stop path or a scan-state refresh, depending on the static
 * stopFromAlarm flag.
 */
package com.obvivik.scan;

import com.obvivik.MyApplication;
import com.obvivik.antitheft.AlarmSmsHelper;

class ScanResumeTask implements Runnable {

    final ProgressFragment fragment;

    ScanResumeTask(ProgressFragment f) {
        fragment = f;
    }

    public void run() {

        // An anti-theft stop request closes the screen instead of updating the scan state
        if (AlarmSmsHelper.stopFromAlarm) {
            // The flag is cleared so the stop acts only once, and the stop is saved under
            // PREF_ANTI_THEFT_SCANSTOP.
            AlarmSmsHelper.stopFromAlarm = false;
            fragment.prefs.setBoolean(MyApplication.getAppContext(), "PREF_ANTI_THEFT_SCANSTOP", true);
            if (fragment.isAdded()) fragment.getActivity().onBackPressed();
        } else {
            // Any state other than 8 is reset to 1 before it is reapplied; state 8 is reapplied
            // unchanged.
            if (fragment.scanState != 8) fragment.scanState = 1;
            fragment.setScanState(fragment.scanState);
        }
    }
}
