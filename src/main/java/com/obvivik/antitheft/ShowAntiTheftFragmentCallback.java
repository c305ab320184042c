/*
 * Callback run after the password is accepted. It pops the top back-stack entry and replaces the
 * container with AntiTheftHomeFragment, tagging it and adding it to the back stack under
 * "AntiTheftActivity".
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;

import com.obvivik.AsyncPasswordTask;

class ShowAntiTheftFragmentCallback implements AsyncPasswordTask.AsyncTaskCallback {
    final AntiTheftFragment fragment;

    ShowAntiTheftFragmentCallback(AntiTheftFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.obvivik.AsyncPasswordTask.AsyncTaskCallback
    public void onSuccess(boolean result) {
        try {
            AntiTheftHomeFragment homeFragment = new AntiTheftHomeFragment();
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            // popBackStack is queued, not run at once, and the replacement transaction is
            // committed afterwards.
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            transaction.replace(this.fragment.container.getId(), homeFragment, "AntiTheftActivity");
            transaction.addToBackStack("AntiTheftActivity");
            // Committing with possible state loss avoids an exception when the activity's state is
            // already saved. The cost is that this change may not survive a restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.obvivik.AsyncPasswordTask.AsyncTaskCallback
    public void onFailure() {
    }
}
