/*
 * Thread that calls checkSubscription on the held MaxPremiumFeatures, so the check runs on a
 * separate thread once started.
 */
package com.obvivik.inAppbilling;

class SubscriptionCheckThread extends Thread {

    final MaxPremiumFeatures features;

    SubscriptionCheckThread(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void run() {
        features.checkSubscription();
    }
}
