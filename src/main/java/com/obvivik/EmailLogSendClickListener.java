/*
 * Positive button of a send-log dialog. If the support fragment's isValidEmail accepts the typed
 * text, it is stored as the fragment's email and a SendLogTask is started with the fragment's
 * context. Any other input only shows a toast asking for a correct address.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class EmailLogSendClickListener implements DialogInterface.OnClickListener {

    final SendLogClickListener owner;
    final EditText input;

    EmailLogSendClickListener(SendLogClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String m_Text = input.getText().toString();
        if (owner.supportFragment.isValidEmail(m_Text)) {
            owner.supportFragment.email = m_Text;
            // The email field is set before execute so that it already holds the new address when
            // the task starts.
            owner.supportFragment.new SendLogTask().execute(owner.supportFragment.context);
        } else {
            Toast.makeText(owner.supportFragment.context, owner.supportFragment.getString(R.string.enter_correct_email_id_to_send_log), Toast.LENGTH_SHORT).show();
        }
    }
}
