/*
 * Delegates the network availability check to AppUtils, so both classes give the same answer.
 */
package com.obvivik.network;

import android.content.Context;

import com.obvivik.core.AppUtils;

/** Same network check as core.AppUtils.isNetworkAvailable. */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
