package com.obvivik.drivebackup.util;

import android.content.Context;

import com.obvivik.core.AppUtils;
import com.obvivik.core.ToastUtil;

/** Network check and short messages of the Drive backup screens. */
public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static void showMessage(Context context, String message) {
        ToastUtil.showToast(context, message);
    }
}
