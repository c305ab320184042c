package com.obvivik;

import android.content.Context;

import com.obvivik.core.PreferenceHelper;

/**
 * Unlock check of the anti-theft lock: the entered text is compared with the stored anti-theft
 * "password" and the result goes to the ResultCallback (onSuccess when it matches).
 */
public class ResultCallbackHolder {

    public interface ResultCallback {
        void onSuccess(boolean result);

        void onFailure();
    }

    final Context context;
    final ResultCallback callback;

    public ResultCallbackHolder(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Returns whether the entered password unlocks; the callback hears the same. */
    public boolean check(String entered) {
        String stored = new PreferenceHelper().getString2(context, "password", "");
        boolean ok = stored.length() > 0 && stored.equals(entered);
        if (ok) {
            callback.onSuccess(true);
        } else {
            callback.onFailure();
        }
        return ok;
    }
}
