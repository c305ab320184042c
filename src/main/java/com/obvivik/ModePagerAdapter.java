/*
 * Supplies the mode screen's pages: positions 0, 1 and 2 return a new FirstPageFragment,
 * SecondPageFragment and ThirdPageFragment.
 */
package com.obvivik;

import android.support.v4.app.Fragment;

public class ModePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    // Count number of tabs
    int tabCount;

    public ModePagerAdapter(android.support.v4.app.FragmentManager fragmentManager,
                            int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new FirstPageFragment();
            case 1:
                return new SecondPageFragment();
            case 2:
                return new ThirdPageFragment();
        }
        // Any other position returns a FirstPageFragment rather than null, so a tabCount above 3
        // repeats the first page.
        return new FirstPageFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
