package com.obvivik;

import android.content.DialogInterface;

class SecondaryScanDisableListener implements android.content.DialogInterface.OnClickListener {
    final MainController owner;

    SecondaryScanDisableListener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        // Option 0 stores false and starts the toggle task; option 1 opens section 20; other
        // indexes do nothing.
        switch (option) {
            case 0:
                owner.enableScanFlag = false;
                owner.new ScanToggleTask().execute();
                break;
            case 1:
                owner.openSection(20);
                break;
        }
    }
}
