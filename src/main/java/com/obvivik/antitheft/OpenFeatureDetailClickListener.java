/*
 * Replaces FeatureFragment's screen with FeatureDetailFragment inside the same container.
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class OpenFeatureDetailClickListener implements android.view.View.OnClickListener {

    final FeatureFragment owner;

    OpenFeatureDetailClickListener( final FeatureFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FeatureDetailFragment fragment = new FeatureDetailFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.replace(owner.container.getId(), fragment);
        // Adding the transaction to the back stack lets Back restore the feature list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
