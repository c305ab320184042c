/*
 * Runnable that calls updateRegistrationUi on the MaxRegistrationActivity it holds whenever it is
 * run.
 */
package com.obvivik.inAppbilling;

class RegistrationTask implements Runnable {

    final MaxRegistrationActivity activity;

    RegistrationTask(MaxRegistrationActivity maxRegistrationActivity) {
        activity = maxRegistrationActivity;
    }

    @Override
    public void run() {
        activity.updateRegistrationUi();
    }
}
