package com.obvivik;

import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class SecondaryDatabaseUpdatedNotifier implements Runnable {
    final MainController owner;

    SecondaryDatabaseUpdatedNotifier(MainController mainController) {
        this.owner = mainController;
    }

    @Override
    public void run() {
        // Shows the toast, then records the successful update in prefs.
        ToastUtil.showToast(owner.context, owner.context.getString(R.string.Database_Updated));
        owner.prefs.putFlag(owner, "PREF_DB_UPDATED_SUCCESSFULLY", true);
    }
}
