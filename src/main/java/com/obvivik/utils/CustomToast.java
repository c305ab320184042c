/*
 * Forwards to core.ToastUtil.showToast with the same arguments and keeps no state.
 */
package com.obvivik.utils;

import android.content.Context;

import com.obvivik.core.ToastUtil;

/** Older name of core.ToastUtil. */
public class CustomToast {

    public static void ShowToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }
}
