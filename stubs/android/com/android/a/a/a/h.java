// Stand-in for com.android.a.a.a.h (IabResult) of the obfuscated Play billing helper.
// Only the members the app calls: b() = isSuccess, c() = isFailure.
package com.android.a.a.a;

public class h {

    private final int response;

    h(int response) {
        this.response = response;
    }

    public boolean b() {
        return response == 0;
    }

    public boolean c() {
        return !b();
    }
}
