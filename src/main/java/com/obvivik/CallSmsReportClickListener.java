/*
 * Opens the call and SMS block report. A click replaces container_main_detail with a new
 * CallSmsBlockReportFragment and puts the transaction on the back stack, so Back restores the
 * previous screen.
 */
package com.obvivik;

import android.view.View;

import com.maxtotalsecurity.R;

class CallSmsReportClickListener implements View.OnClickListener {

    final ReportsFragment owner;

    CallSmsReportClickListener(ReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CallSmsBlockReportFragment callSMSBlockReportFragment = new CallSmsBlockReportFragment();
        owner.getFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main_detail,	callSMSBlockReportFragment, "CallSMSBlockReportFragment")
                .addToBackStack("CallSMSBlockReportFragment").commit();
    }
}
