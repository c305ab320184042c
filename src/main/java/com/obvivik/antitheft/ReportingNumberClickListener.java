/*
 * Click handler that reads the stored reporting number and shows it in a toast with its second
 * half masked.
 */
package com.obvivik.antitheft;

import android.view.View;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class ReportingNumberClickListener implements View.OnClickListener {
    final ReportingNumberFragment fragment;

    ReportingNumberClickListener(ReportingNumberFragment reportingNumberFragment) {
        this.fragment = reportingNumberFragment;
    }

    @Override
    public void onClick(View view) {
        // Show the first half of the number, mask the rest
        char[] charArray = this.fragment.preferenceHelper.getString2(this.fragment.context, "PREF_REPORTING_NUMBER", "").toCharArray();
        int length = charArray.length;
        // Integer division rounds down, so odd lengths mask the extra character. Example: 11
        // characters show 5 and add 6 asterisks.
        int visibleCount = length / 2;
        int hiddenCount = length - visibleCount;
        // An empty stored number leaves this empty, and the toast shows only the label.
        String str = "";
        for (int i = 0; i < visibleCount; i++) {
            str = str + charArray[i];
        }
        for (int j = 0; j < hiddenCount; j++) {
            str = str + "*";
        }
        Toast.makeText(this.fragment.context, this.fragment.getString(R.string.your_reporting_number_is) + str, Toast.LENGTH_LONG).show();
    }
}
