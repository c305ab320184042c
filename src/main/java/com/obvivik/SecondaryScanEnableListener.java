package com.obvivik;

import android.content.DialogInterface;

class SecondaryScanEnableListener implements android.content.DialogInterface.OnClickListener {
    final MainController owner;

    SecondaryScanEnableListener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        // Option 0 stores true and starts the toggle task; option 1 opens section 20; other
        // indexes do nothing.
        switch (option) {
            case 0:
                owner.enableScanFlag = true;
                owner.new ScanToggleTask().execute();
                break;
            case 1:
                owner.openSection(20);
                break;
        }
    }
}
