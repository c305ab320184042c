// Stand-in for com.android.a.a.a.d, the app's obfuscated Play in-app billing helper (IabHelper),
// whose billing service is not available here. Only the members the start-up code calls. It
// answers unpaid: setup succeeds and the inventory holds no purchase; only a test's own call to
// i.addPurchase may put one there. Listeners run on the main thread, as the helper's do.
package com.android.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d {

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

    /** dispose */
    public void a() {
        disposed = true;
    }
}
