/*
 * Shows the password prompt that BackupFragment.startBackup opens before a backup, and stores the
 * dialog in the fragment.
 */
package com.obvivik.contactbackup;

import android.app.Dialog;
import android.widget.EditText;

import com.maxtotalsecurity.R;

/**
 * Builds and shows the backup screen's password dialog: OK checks the entered password
 * (CheckPasswordListener), Cancel closes it (DismissDialogListener).
 */
class BackupPasswordDialog {

    /**
     * CheckPasswordListener reaches the fragment's password and passwordCallback through this
     * field.
     */
    final BackupFragment contactFragment;

    BackupPasswordDialog(BackupFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    void show() {
        Dialog dialog = new Dialog(contactFragment.getActivity());
        dialog.setContentView(R.layout.dialog_contact_password);
        dialog.setTitle(R.string.please_enter_password);
        EditText passwordBox = (EditText) dialog.findViewById(R.id.et_contact_password);
        dialog.findViewById(R.id.btn_contact_password_ok).setOnClickListener(new CheckPasswordListener(this, passwordBox));
        dialog.findViewById(R.id.btn_contact_password_cancel).setOnClickListener(new DismissDialogListener(this));
        // Stored before show, so the fragment holds the dialog once it is open.
        contactFragment.dialog = dialog;
        dialog.show();
    }
}
