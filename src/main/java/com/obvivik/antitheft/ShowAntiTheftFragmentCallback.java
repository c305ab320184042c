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
            AntiTheftFragment2 antiTheftFragment2 = new AntiTheftFragment2();
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            transaction.replace(this.fragment.container.getId(), antiTheftFragment2, "AntiTheftActivity");
            transaction.addToBackStack("AntiTheftActivity");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.obvivik.AsyncPasswordTask.AsyncTaskCallback
    public void onFailure() {
    }
}
