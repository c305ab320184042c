/*
 * Replaces whatever is in mContainer with a new AntiTheftHelpFragment through mInstance's fragment
 * manager. The change goes on the back stack, so Back restores the previous screen.
 */
package com.obvivik.antitheft;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

public class OpenHelpFragmentClickListener implements View.OnClickListener {

    Fragment mInstance;
    ViewGroup mContainer;

    public OpenHelpFragmentClickListener(Fragment mInstance, ViewGroup mContainer) {
        this.mInstance = mInstance;
        this.mContainer = mContainer;
    }

    @Override
    public void onClick(View view) {

        AntiTheftHelpFragment fragment = new AntiTheftHelpFragment();
        FragmentTransaction transaction = mInstance.getFragmentManager().beginTransaction();
        transaction.replace(mContainer.getId(), fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
