/*
 * Opens AppLockSecurityActivity from a PasswordActivity, closing that activity's overlay view
 * before the new screen starts; the PasswordActivity itself is not finished.
 */
package com.obvivik.applock;

import android.content.Intent;
import android.view.View;

class SecurityOpenListener implements View.OnClickListener {
    final PasswordActivity activity;

    SecurityOpenListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(
                activity.context,
                AppLockSecurityActivity.class);
        activity.closeOverlayView();
        activity.startActivity(i);
    }
}
