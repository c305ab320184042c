/*
 * Setup callback that passes inventoryListener to features.billingHelper.a whenever result.b() is
 * true; nothing happens otherwise.
 */
package com.obvivik.inAppbilling;

class SetupListener implements com.android.a.a.a.d.b_2 {
    final MaxPremiumFeatures features;

    SetupListener(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void a(com.android.a.a.a.h result) {
        if (result.b()) {
            features.billingHelper.a(features.inventoryListener);
        }
    }
}
