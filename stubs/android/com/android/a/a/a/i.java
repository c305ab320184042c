// Stand-in for com.android.a.a.a.i (Inventory) of the obfuscated Play billing helper.
// Only the member the app calls: a(sku) = getPurchase, null when absent. The inventory is empty
// (unpaid); only a test's own call to addPurchase puts a purchase in it.
package com.android.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class i {

    private static final Map<String, j> testPurchases = new HashMap<String, j>();

    /** For tests only: the next inventories hold a purchase of this sku. */
    public static void addPurchase(String sku) {
        testPurchases.put(sku, new j(sku));
    }

    /** For tests only: back to no purchases. */
    public static void clearPurchases() {
        testPurchases.clear();
    }

    public j a(String sku) {
        return testPurchases.get(sku);
    }
}
