/*
 * Runnable that, when run, calls refreshPremiumState on the MaxPremiumFeatures it was built with.
 */
package com.obvivik.inAppbilling;

class PremiumRefreshTask implements Runnable {

    final MaxPremiumFeatures features;

    PremiumRefreshTask(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void run() {
        features.refreshPremiumState();
    }
}
