/*
 * Keeps the view pager in step with the tab bar. Selecting a tab moves the pager to the page with
 * the same index, and unselect and reselect events are ignored.
 */
package com.obvivik;

import android.support.design.widget.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final TabHostActivity activity;

    TabSelectListener(TabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This relies on tab positions and pager page indexes matching one to one.
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
