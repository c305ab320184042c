package com.obvivik.vault;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * The vault's message dialog: a text and an OK button whose click listener is given by the caller.
 */
class VaultDialogs {

    static Dialog message(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_vault_message);
        ((TextView) dialog.findViewById(R.id.vtTvDialogMessage)).setText(text);
        return dialog;
    }

    static Dialog show(Dialog dialog, View.OnClickListener okListener) {
        dialog.findViewById(R.id.vtBtnDialogOk).setOnClickListener(okListener);
        dialog.show();
        return dialog;
    }
}
