// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Play services tasks), which is not
// served here. Same shape as the library interface.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
