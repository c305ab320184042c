/*
 * Setup callback that hands inventoryListener to billingHelper.a, but only when result.b() is true
 * and billingHelper is still non-null.
 */
package com.obvivik.inAppbilling;

class SetupCompleteListener implements com.android.a.a.a.d.b_2 {
    final MaxPremiumFeatures features;

    SetupCompleteListener(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void a(com.android.a.a.a.h result) {
        if (result.b() && features.billingHelper != null) {
            features.billingHelper.a(features.inventoryListener);
        }
    }
}
