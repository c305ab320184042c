package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Privacy policy, shown over the main screen on the first start and from the drawer. OK closes
 * it (it was added to the back stack).
 */
public class FragmentPrivacyPolicy extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        root.findViewById(R.id.privacy_policy_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        return root;
    }
}
