/*
 * Opens the MaxPremiumFeatures activity on click, building an explicit intent from the fragment's
 * host activity and starting it through the fragment.
 */
package com.obvivik.scan;

import android.content.Intent;
import android.view.View;

import com.obvivik.inAppbilling.MaxPremiumFeatures;

class OpenPremiumClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;

    OpenPremiumClickListener(AntivirusFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MaxPremiumFeatures.class);
        fragment.startActivity(intent);
    }
}
