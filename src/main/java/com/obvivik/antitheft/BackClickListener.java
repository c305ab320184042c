/*
 * Handles the setup screen's Back button: it hides the soft keyboard using the fragment view's
 * window token, then hands control to the activity's back handling to leave the fragment.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener
        implements View.OnClickListener {
    final AntiTheftSetupFragment fragment;

    BackClickListener(AntiTheftSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.getView().getApplicationWindowToken(), 0);
        // Go back to previous fragment
        fragment.getActivity().onBackPressed();
    }
}
