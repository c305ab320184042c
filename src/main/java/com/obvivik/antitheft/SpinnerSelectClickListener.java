/*
 * Click handler for a picker dialog. It copies the spinner's selected entry into the owner's email
 * field and dismisses the dialog.
 */
package com.obvivik.antitheft;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;

class SpinnerSelectClickListener implements View.OnClickListener {
    final AntiTheftSetupFragment owner;
    final ArrayList<String> items;
    final Spinner spinner;
    final Dialog dialog;

    SpinnerSelectClickListener(AntiTheftSetupFragment owner, ArrayList<String> items, Spinner spinner, Dialog dialog) {
        this.owner = owner;
        this.items = items;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The spinner's selected position is used directly as an index into items, so items must
        // hold the same entries in the same order as the spinner's adapter.
        owner.emailField.setText(items.get(spinner.getSelectedItemPosition()));
        dialog.dismiss();
    }
}
