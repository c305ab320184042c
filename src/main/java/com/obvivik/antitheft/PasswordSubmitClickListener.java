/*
 * Submit handler that hides the soft keyboard and, when the fragment reports valid input, starts
 * an AsyncPasswordTask. The task gets the fragment's context, the fragment's callback and the old
 * password.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvivik.AsyncPasswordTask;

class PasswordSubmitClickListener implements View.OnClickListener {
    final PasswordFragment fragment;

    PasswordSubmitClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getView().getApplicationWindowToken(), 0);
        // Invalid input ends the click here, with the keyboard already hidden.
        if (this.fragment.isInputValid()) {
            // The old password is trimmed before the task checks it. The outcome is reported to
            // the fragment's callback.
            new AsyncPasswordTask(this.fragment.rootView.getContext(), this.fragment.callback, this.fragment.oldPasswordField.getText().toString().trim()).execute(new String[0]);
        }
    }
}
