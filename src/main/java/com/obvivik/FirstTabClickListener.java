/*
 * Click handler that calls selectTab(1) on the owning TabsFragment.
 */
package com.obvivik;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    final TabsFragment owner;

    FirstTabClickListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(1);
    }
}
