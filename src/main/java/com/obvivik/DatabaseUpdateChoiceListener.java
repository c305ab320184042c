/*
 * Handles a two-item dialog: item 0 clears fulldbupdate and starts a virus file download, item 1
 * opens details screen 20, and any other index does nothing.
 */
package com.obvivik;

import android.content.DialogInterface;

class DatabaseUpdateChoiceListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity owner;

    DatabaseUpdateChoiceListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        switch (option) {
            case 0:
                owner.fulldbupdate = false;
                // A new task is built on each click because an AsyncTask instance can execute only
                // once.
                owner.new DownloadVirusFiles().execute();
                break;
            case 1:
                owner.showDetails(20);
                break;
        }
    }
}
