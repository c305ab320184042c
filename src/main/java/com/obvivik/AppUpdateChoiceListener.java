/*
 * Handles a two-item dialog: item 0 sets fulldbupdate and starts a virus file download, item 1
 * opens details screen 18, and any other index does nothing.
 */
package com.obvivik;

import android.content.DialogInterface;

class AppUpdateChoiceListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    AppUpdateChoiceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        switch (option) {
            case 0:
                activity.fulldbupdate = true;
                // A new task is built on each click because an AsyncTask instance can execute only
                // once.
                activity.new DownloadVirusFiles().execute();
                break;
            case 1:
                activity.showDetails(18);
                break;
        }
    }
}
