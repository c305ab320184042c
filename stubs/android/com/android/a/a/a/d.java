// Stand-in for com.android.a.a.a.d, the app's obfuscated Play in-app billing helper (IabHelper),
// whose billing service is not available here. Only the members the start-up and premium-screen code call. It
// answers unpaid: setup succeeds and the inventory holds no purchase; only a test's own call to
// i.addPurchase may put one there. Listeners run on the main thread, as the helper's do.
package com.android.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d {

    /** OnIabPurchaseFinishedListener. */
    public interface a_2 {
        void a(h result, j purchase);
    }

    /** OnIabSetupFinishedListener. */
    public interface b_2 {
        void a(h result);
    }

    /** QueryInventoryFinishedListener. */
    public interface c {
        void a(h result, i inventory);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public d(Context context) {
    }

    /** startSetup */
    public void a(final b_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.a(new h(0));
                }
            }
        });
    }

    /** queryInventoryAsync */
    public void a(final c listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.a(new h(0), new i());
                }
            }
        });
    }

    /**
     * launchSubscriptionPurchaseFlow. No billing service here, so it answers BILLING_UNAVAILABLE
     * (3) with no purchase, unless a test's own i.addPurchase(sku) made the sku owned.
     */
    public void a(Activity activity, final String sku, int requestCode, final a_2 listener,
                  String extraData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    j purchase = new i().a(sku);
                    listener.a(new h(purchase != null ? 0 : 3), purchase);
                }
            }
        });
    }

    /** dispose */
    public void a() {
        disposed = true;
    }
}
