/*
 * Thread that runs performRegistration of the held MaxRegistrationActivity on its own thread once
 * started.
 */
package com.obvivik.inAppbilling;

class RegistrationThread extends Thread {

    final MaxRegistrationActivity activity;

    RegistrationThread(MaxRegistrationActivity maxRegistrationActivity) {
        activity = maxRegistrationActivity;
    }

    @Override
    public void run() {
        activity.performRegistration();
    }
}
