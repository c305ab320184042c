/*
 * Information-only screen that sets the activity title to the SIM-alert string and inflates the
 * feature-detail layout. It has no listeners or state; FeatureFragment's SIM row opens it.
 */
package com.obvivik.antitheft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/** Details of the SIM-change alert (information only). */
public class FeatureDetailFragment extends Fragment {

    public FeatureDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_sim_alert));
        return inflater.inflate(R.layout.antitheft_feature_detail, container, false);
    }
}
