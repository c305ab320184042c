/*
 * Supplies the pages of a two-tab block list. Both pages are BlockedCallListFragment instances,
 * told apart only by the "blocklistype" argument: "call" at position 0 and "sms" at position 1.
 */
package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvivik.callsmsblock.BlockedCallListFragment;

public class BlockListPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    // Count number of tabs
    int tabCount;


    public BlockListPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;

    }


    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, so tabCount must not exceed 2.
        BlockedCallListFragment tab = null;
        switch (position) {
            case 0:
                Bundle b = new Bundle();
                b.putString("blocklistype", "call");
                tab = new BlockedCallListFragment();
                tab.setArguments(b);
                break;
            case 1:
                b = new Bundle();
                b.putString("blocklistype", "sms");
                tab = new BlockedCallListFragment();
                tab.setArguments(b);
                break;
        }
        return tab;
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the cases in getItem.
        return tabCount;
    }

}
