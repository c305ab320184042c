/*
 * Pops the back stack up to and including the entry named "quickboost", because flag 1 is
 * POP_BACK_STACK_INCLUSIVE.
 */
package com.obvivik.scan;

import android.view.View;

class OpenQuickBoostClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;

    OpenQuickBoostClickListener(AntivirusFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack("quickboost", 1);
    }
}
