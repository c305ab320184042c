// Stand-in for com.google.android.gms.tasks.Task (Play services tasks), which is not served here.
// Only the member the app calls: addOnSuccessListener. A task made here is already complete; its
// listeners run on the main thread, as the library's do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
