/*
 * Callback run when the old password is accepted. It saves the new password field's text under
 * "password", shows a confirmation toast, starts the fragment's PasswordUpdateTask, and leaves the
 * screen with a back press.
 */
package com.obvivik.antitheft;

import com.obvivik.AsyncPasswordTask;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class PasswordChangedCallback implements AsyncPasswordTask.AsyncTaskCallback {
    final PasswordFragment fragment;

    PasswordChangedCallback(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.obvivik.AsyncPasswordTask.AsyncTaskCallback
    public void onSuccess(boolean result) {
        // The new password is stored exactly as typed, with no trimming.
        new PreferenceHelper().setString(this.fragment.rootView.getContext(), "password", this.fragment.newPasswordField.getText().toString());
        ToastUtil.showToast(this.fragment.rootView.getContext(), this.fragment.getString(R.string.password_changed));
        // The task is started before the back press, while the fragment is still in place.
        this.fragment.new PasswordUpdateTask().execute(new Void[0]);
        // Returns to the previous screen once the change is saved.
        this.fragment.getActivity().onBackPressed();
    }

    @Override // com.obvivik.AsyncPasswordTask.AsyncTaskCallback
    public void onFailure() {
    }
}
