/*
 * Single-constant enum that holds the monthly and yearly product strings and collects both into a
 * static set, which getSkus returns.
 */
package com.obvivik.inAppbilling;

import java.util.HashSet;
import java.util.Set;

public enum SubscriptionSku {

    MY_APP("com.obvivik.inAppbilling.myapp.month",
            "com.obvivik.inAppbilling.myapp", "com.obvivik.inAppbilling.myapp.yearly");

    private String monthlySku;
    private String yearlySku;
    private String packageName;
    private static Set<String> SKUS = new HashSet<>();

    static {
        SKUS.add(MY_APP.getMonthlySku());
        SKUS.add(MY_APP.getYearlySku());
    }

    SubscriptionSku(String monthlySku, String packageName, String yearlySku) {
        this.monthlySku = monthlySku;
        this.packageName = packageName;
        this.yearlySku = yearlySku;
    }

    public String getMonthlySku() {
        return monthlySku;
    }

    public String getYearlySku() {
        return yearlySku;
    }

    public static Set<String> getSkus() {
        return SKUS;
    }
}
