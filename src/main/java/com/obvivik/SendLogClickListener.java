/*
 * Asks for the user's e-mail address in a dialog before the log is sent. The OK handler receives
 * the EditText itself and reads the address only when OK is pressed.
 */
package com.obvivik;

import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.maxtotalsecurity.R;

/** "Send log" of the support screen: asks for the user's e-mail address first. */
class SendLogClickListener implements View.OnClickListener {

    final SupportFragment supportFragment;

    SendLogClickListener(SupportFragment supportFragment) {
        this.supportFragment = supportFragment;
    }

    @Override
    public void onClick(View v) {
        EditText input = new EditText(supportFragment.context);
        // The e-mail input type only picks a suitable keyboard; it does not check what is typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setHint(R.string.your_email);
        // Cancel has no listener, so it only closes the dialog and nothing is sent.
        new AlertDialog.Builder(supportFragment.context)
                .setTitle(R.string.send_log)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new EmailLogSendClickListener(this, input))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
