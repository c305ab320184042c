/*
 * On click, resets the host activity's action bar title to the max_secure string, then performs
 * back navigation.
 */
package com.obvivik.scan;

import android.view.View;

import com.maxtotalsecurity.R;

class ActionBarTitleClickListener implements View.OnClickListener {

    final AntivirusFragment fragment;

    ActionBarTitleClickListener(AntivirusFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(fragment.getString(R.string.max_secure));
        fragment.getActivity().onBackPressed();
    }
}
