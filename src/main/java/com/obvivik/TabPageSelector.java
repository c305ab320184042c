/*
 * Moves the chart pager to the selected tab's position; unselect and reselect events change
 * nothing.
 */
package com.obvivik;

import android.support.design.widget.TabLayout;

class TabPageSelector implements TabLayout.OnTabSelectedListener {
    final ChartPager owner;

    TabPageSelector(ChartPager chartPager) {
        this.owner = chartPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tabView) {
        // The tab position is used as the page index, so tabs and pages must be in the same order.
        owner.pager.setCurrentItem(tabView.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tabView) {
        // no-op
    }

    @Override
    public void onTabReselected(TabLayout.Tab tabView) {
        // no-op
    }
}
