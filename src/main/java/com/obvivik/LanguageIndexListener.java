/*
 * Stores the tapped item index in the controller's selectedIndex; LanguageConfirmListener later
 * reads it to pick the language name.
 */
package com.obvivik;

import android.content.DialogInterface;

class LanguageIndexListener implements android.content.DialogInterface.OnClickListener {
    final MainController owner;

    LanguageIndexListener(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        owner.selectedIndex = option;
    }
}
