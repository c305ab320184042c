/*
 * Builds a three-tab battery pager and keeps the ViewPager and TabLayout in step both ways.
 * Swiping a page moves the tab indicator through TabLayoutOnPageChangeListener. Tapping a tab goes
 * to TabPageSelector, which gets this fragment. The adapter is built with the tab count (three
 * here) and uses the child fragment manager because its pages are fragments nested inside this
 * one.
 */
package com.obvivik;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Battery pager of the Modes screen: tabs for the dashboard, the history chart and brightness.
 */
public class ChartPager extends Fragment {

    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_pager, container, false);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.chart_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.battery_tab_status));
        tabs.addTab(tabs.newTab().setText(R.string.battery_tab_history));
        tabs.addTab(tabs.newTab().setText(R.string.battery_tab_brightness));
        pager = (ViewPager) view.findViewById(R.id.chart_pager);
        pager.setAdapter(new ModePagerAdapter(getChildFragmentManager(), tabs.getTabCount()));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabPageSelector(this));
        return view;
    }
}
