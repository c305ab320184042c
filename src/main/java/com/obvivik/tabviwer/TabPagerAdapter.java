/*
 * Supplies the pages of a three-tab pager, building a new fragment each time the framework asks
 * for a page index.
 */
package com.obvivik.tabviwer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        // Indexes 0, 1 and 2 map to the first, second and third tab fragments; any other index
        // falls through to return null.
        switch (index) {
            case 0:
                return new FirstTabFragment();
            case 1:
                return new SecondTabFragment();
            case 2:
                return new ThirdTabFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem(int).
        return 3;
    }

}
