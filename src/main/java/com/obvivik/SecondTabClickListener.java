/*
 * Click handler that calls selectTab(2) on the owning TabsFragment.
 */
package com.obvivik;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    final TabsFragment owner;

    SecondTabClickListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(2);
    }
}
