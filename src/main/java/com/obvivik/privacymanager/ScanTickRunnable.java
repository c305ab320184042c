/*
 * Advances the scan indicator one step and schedules the owner's tickRunnable after tickDelay,
 * which repeats this step while that field holds this runnable.
 */
package com.obvivik.privacymanager;

class ScanTickRunnable implements Runnable {
    final PrivacyMain owner;

    ScanTickRunnable(PrivacyMain privacyManagerFragment) {
        this.owner = privacyManagerFragment;
    }

    @Override
    public void run() {
        this.owner.scanIndicator.advance();
        this.owner.handler.postDelayed(this.owner.tickRunnable, this.owner.tickDelay);
    }
}
