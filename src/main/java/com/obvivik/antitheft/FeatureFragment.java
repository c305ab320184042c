/*
 * Shows the features layout and wires its SIM-change row to OpenFeatureDetailClickListener. The
 * container passed to onCreateView is kept so that listener can put FeatureDetailFragment into the
 * same view group.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/** Anti-theft features overview; the SIM-change alert row opens its details. */
public class FeatureFragment extends Fragment {

    ViewGroup container;

    public FeatureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_features));
        View rootView = inflater.inflate(R.layout.antitheft_features, container, false);
        this.container = container;
        rootView.findViewById(R.id.at_feature_sim).setOnClickListener(new OpenFeatureDetailClickListener(this));
        return rootView;
    }
}
