package com.obvivik;

import android.os.Bundle;

/**
 * First page of the battery pager: the battery dashboard, which stays on its page after
 * optimizing.
 */
public class FirstPageFragment extends MiviTro {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suppressNavigation = true;
    }
}
