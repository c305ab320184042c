package com.obvivik.networkstat.widget;

import android.content.DialogInterface;

class PickerDialogClickListener implements DialogInterface.OnClickListener {
    final TimePickerDialog pickerDialog;

    PickerDialogClickListener(TimePickerDialog pickerDialog) {
        this.pickerDialog = pickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reports the three values stored on the picker dialog. Its callback must be set before the
        // button is pressed.
        this.pickerDialog.callback.onValueSet(this.pickerDialog.firstValue, this.pickerDialog.secondValue, this.pickerDialog.thirdValue);
    }
}
