/*
 * Builds the two option dialogs of the settings screen from string resources and shows them at
 * once. Each dialog's listener gets this holder, through which it reaches the settings fragment.
 */
package com.obvivik.antitheft;

import android.support.v7.app.AlertDialog;

import com.maxtotalsecurity.R;

/** The two option lists of the settings: change/show password, change number/show password. */
class SettingsOptionsHolder {

    /**
     * Source of the dialog context and strings; the listeners read it through the holder.
     */
    final EditSettingsFragment fragment;

    SettingsOptionsHolder(EditSettingsFragment fragment) {
        this.fragment = fragment;
    }

    AlertDialog showPasswordOptions() {
        String[] items = {fragment.getString(R.string.antitheft_change_password), fragment.getString(R.string.antitheft_show_password)};
        return new AlertDialog.Builder(fragment.getActivity()).setItems(items, new PasswordMenuListener(this)).show();
    }

    AlertDialog showReportingNumberOptions() {
        // ReportingNumberOptionsListener switches on the item position, so reordering these
        // strings changes which action each one runs.
        String[] items = {fragment.getString(R.string.antitheft_reporting_number), fragment.getString(R.string.antitheft_show_password)};
        return new AlertDialog.Builder(fragment.getActivity()).setItems(items, new ReportingNumberOptionsListener(this)).show();
    }
}
