/*
 * Opens the logs screen. A click puts a new LogsFragment in container_main_detail under the tag
 * "LogsFragment" and adds the transaction to the back stack so Back restores the previous screen.
 */
package com.obvivik;

import android.view.View;

import com.maxtotalsecurity.R;

class LogsClickListener implements View.OnClickListener {

    final ReportsFragment owner;

    LogsClickListener(ReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LogsFragment logsFragment = new LogsFragment();
        owner.getFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main_detail, logsFragment,
                        "LogsFragment")
                .addToBackStack("LogsFragment").commit();
    }
}
