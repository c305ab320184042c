/*
 * Shows the call and SMS block lists as two tabs over a ViewPager, with one page per tab added
 * here. Swiping a page moves the tab highlight through TabLayoutOnPageChangeListener. Tapping a
 * tab goes to TabSelectListener, which is given this activity.
 */
package com.obvivik;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Call and SMS block (main screen section 2): two tabs, the numbers blocked for calls and those
 * blocked for messages (BlockListPagerAdapter).
 */
public class TabHostActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_host);
        setTitle(R.string.call_sms_block);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.block_tab_calls));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.block_tab_sms));
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The two tabs must be added before this line, because the adapter is built with
        // getTabCount(), which is 2 at this point.
        viewPager.setAdapter(new BlockListPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }
}
