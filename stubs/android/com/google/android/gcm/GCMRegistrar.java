// Stand-in for com.google.android.gcm.GCMRegistrar (legacy GCM client library, not obtainable):
// the members the anti-theft setup calls. No push service exists here, so no registration id is
// ever issued and register() leaves it empty.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    /** The device check; nothing to check without the GCM service. */
    public static void checkDevice(Context context) {
    }

    /** The manifest check; nothing to check without the GCM service. */
    public static void checkManifest(Context context) {
    }

    /** Registration id issued to this app; always "" since no registration takes place. */
    public static String getRegistrationId(Context context) {
        return "";
    }

    /** Asks for a registration id; there is no GCM service to answer. */
    public static void register(Context context, String... senderIds) {
    }
}
