package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Opens FeatureDetailFragment in the owner's container, replacing the current screen. The back
 * stack entry lets Back return here.
 */
class OpenFeatureDetailClickListener implements android.view.View.OnClickListener {

    final FeatureFragment owner;

    OpenFeatureDetailClickListener( final FeatureFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FeatureDetailFragment second = new FeatureDetailFragment();
        FragmentTransaction fragmentManager = owner.getFragmentManager().beginTransaction();
        fragmentManager .replace( owner.container.getId(), second);
        fragmentManager.addToBackStack((String)null);
        fragmentManager.commit();
    }

}
