/*
 * Shows a short toast, silently doing nothing when the context or the message is null.
 */
package com.obvivik.core;

import android.content.Context;
import android.widget.Toast;

/** Short toast messages. */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
