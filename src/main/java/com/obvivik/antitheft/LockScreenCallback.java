/*
 * Result callback that, on success, sets PREF_UNLOCK_WITHOUT_INTERNET, phone_lock and
 * PREF_PLAY_ALARM to false, using the service's preference helper and application context. Failure
 * does nothing.
 */
package com.obvivik.antitheft;

import com.obvivik.ResultCallbackHolder;

class LockScreenCallback implements ResultCallbackHolder.ResultCallback {
    final LockPhoneScreenService service;

    LockScreenCallback(LockPhoneScreenService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(boolean result) {
        // The three writes run in order. An exception is printed and swallowed, and it stops the
        // writes after it: if the first throws, phone_lock and PREF_PLAY_ALARM keep their values.
        try {
            this.service.preferenceHelper.setBoolean(this.service.getApplicationContext(), "PREF_UNLOCK_WITHOUT_INTERNET", false);
            this.service.preferenceHelper.setBoolean(this.service.getApplicationContext(), "phone_lock", false);
            this.service.preferenceHelper.setBoolean(this.service.getApplicationContext(), "PREF_PLAY_ALARM", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
