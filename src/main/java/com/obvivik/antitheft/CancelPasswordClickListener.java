/*
 * Cancel button handler that hides the soft keyboard for the fragment's window and then leaves the
 * password screen by performing the activity's back press.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelPasswordClickListener implements View.OnClickListener {
    final PasswordFragment fragment;

    CancelPasswordClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getView().getApplicationWindowToken(), 0);
        // Needs the fragment to be attached, or getActivity and getView return null.
        this.fragment.getActivity().onBackPressed();
    }
}
