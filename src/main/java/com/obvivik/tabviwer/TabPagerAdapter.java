package com.obvivik.tabviwer;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ap;

public class TabPagerAdapter extends ap {

    public TabPagerAdapter(af fm) {
        super(fm);
    }

    @Override
    public Fragment a(int index) {

        // Indexes 0 to 2 map to the three tabs; any other index falls through to null.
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
    public int b() {
        // Must equal the number of cases handled in a(int).
        return 3;
    }

}
