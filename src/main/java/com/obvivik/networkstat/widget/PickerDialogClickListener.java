package com.obvivik.networkstat.widget;

import android.content.DialogInterface;

class PickerDialogClickListener implements DialogInterface.OnClickListener {
    final PickerDialogHost host;

    PickerDialogClickListener(PickerDialogHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reports the three values stored on the host. The host's callback must be set before the
        // button is pressed.
        this.host.callback.onValueSet(this.host.firstValue, this.host.secondValue, this.host.thirdValue);
    }
}
