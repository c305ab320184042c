/*
 * Counts one tick on the owning screen, then refreshes its progress text to show scanned over
 * total, for example 12/40, and redraws it.
 */
package com.obvivik.privacymanager;

class ProgressTextUpdater implements Runnable {
    final PrivacyMain owner;

    ProgressTextUpdater(PrivacyMain privacyManagerFragment) {
        this.owner = privacyManagerFragment;
    }

    @Override
    public void run() {
        this.owner.tickCount = this.owner.tickCount + 1;
        this.owner.progressText.update();
        this.owner.progressText.setText(this.owner.scannedCount + "/" + this.owner.totalCount);
        this.owner.progressText.invalidate();
    }
}
