// Stand-in for com.android.a.a.a.j (Purchase) of the obfuscated Play billing helper.
// Only the member the app calls: b() = getSku.
package com.android.a.a.a;

public class j {

    private final String sku;

    j(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
