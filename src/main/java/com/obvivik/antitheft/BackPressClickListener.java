/*
 * Click handler that hides the soft keyboard for the fragment's window and then performs the
 * activity's back press.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackPressClickListener implements View.OnClickListener {
    final ReportingNumberFragment fragment;

    BackPressClickListener(ReportingNumberFragment reportingNumberFragment) {
        this.fragment = reportingNumberFragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getView().getApplicationWindowToken(), 0);
        // The keyboard is hidden before going back. Both steps need the fragment to be attached,
        // so that getActivity and getView return non-null values.
        this.fragment.getActivity().onBackPressed();
    }
}
