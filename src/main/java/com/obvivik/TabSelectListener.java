package com.obvivik;

import android.support.design.widget.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final TabHostActivity activity;

    TabSelectListener(TabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
