/*
 * Records on MaxPremiumFeatures whether the monthly and yearly subscriptions are found in the
 * inventory, treating a non-null return from inventory.a as present. Nothing is done when
 * billingHelper is null or result.c() is true.
 */
package com.obvivik.inAppbilling;

class InventoryListener implements com.android.a.a.a.d.c {

    final MaxPremiumFeatures features;

    InventoryListener(MaxPremiumFeatures maxPremiumFeatures) {
        features = maxPremiumFeatures;
    }

    @Override
    public void a(com.android.a.a.a.h result, com.android.a.a.a.i inventory) {
        if (features.billingHelper == null || result.c()) {
            return;
        }
        com.android.a.a.a.j mOneMonthPurchase = inventory.a("one_month_subscription");
        features.hasMonthlySubscription = mOneMonthPurchase != null;
        // A present subscription does not set the stored flag to true here; PurchaseResultListener
        // sets it after a purchase.
        if (!features.hasMonthlySubscription) {
            features.prefHelper.setBoolean(features.context, "PREF_ONE_MONTH_SUBSCRIPTION", false);
        }

        com.android.a.a.a.j mOneYearPurchase = inventory.a("yearly_subscription");
        features.hasYearlySubscription = mOneYearPurchase != null;
        if (!features.hasYearlySubscription) {
            features.prefHelper.setBoolean(features.context, "PREF_ONE_YEAR_SUBSCRIPTION", false);
        }
    }
}
