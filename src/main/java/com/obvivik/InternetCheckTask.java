/*
 * Runnable that shows the check_internet_connection string as a toast, using the stored context.
 */
package com.obvivik;

import android.content.Context;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class InternetCheckTask implements Runnable {
    final AutoUpdateReceiver receiver;
    final Context context;

    InternetCheckTask(AutoUpdateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // The string is looked up from resources each time the task runs, not when it is
        // constructed.
        ToastUtil.showToast(this.context, this.context.getResources().getString(R.string.check_internet_connection));
    }
}
