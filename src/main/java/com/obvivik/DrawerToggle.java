/*
 * Drawer toggle that, on both opening and closing, re-applies the activity's title and invalidates
 * its options menu so the action bar rebuilds the menu.
 */
package com.obvivik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity owner;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        // The toggle is bound to the given activity and drawer layout, with openRes and closeRes
        // as the descriptions for the open and closed states.
        super(activity, drawerLayout, openRes, closeRes);
        this.owner = mainActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onDrawerClosed(View drawerView) {
        owner.setTitle(owner.getTitle());
        owner.invalidateOptionsMenu();
    }

    @Override
    @SuppressLint("NewApi")
    public void onDrawerOpened(View drawerView) {
        owner.setTitle(owner.getTitle());
        owner.invalidateOptionsMenu();
    }
}
