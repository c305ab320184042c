/*
 * Applies the language picked in the controller's dialog. The selected name maps to a code, which
 * becomes the default locale, is saved with LANGUAGE_FLAG set, and is pushed into the resources
 * before the UI is recreated.
 */
package com.obvivik;

import android.content.DialogInterface;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Locale;

class LanguageConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MainController owner;
    final HashMap languageCodes;

    LanguageConfirmListener(MainController mainController, HashMap hashMap) {
        this.owner = mainController;
        this.languageCodes = hashMap;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        // A name with no entry in languageCodes gives null, and the Locale constructor then throws
        // NullPointerException.
        Locale locale = new Locale((String) languageCodes.get(owner.languageNames[owner.selectedIndex]));
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        owner.prefs.putString(owner.context, "language", (String) languageCodes.get(owner.languageNames[owner.selectedIndex]));
        owner.prefs.putFlag(owner.context, "LANGUAGE_FLAG", true);
        owner.context.getResources().updateConfiguration(config, null);

        // Recreating last lets the rebuilt screens load their strings in the new locale.
        owner.recreateUi();
    }
}
