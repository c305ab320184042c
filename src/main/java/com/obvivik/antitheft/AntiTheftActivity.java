package com.obvivik.antitheft;

/**
 * MainActivity's name for the anti-theft home, AntiTheftHomeFragment.
 */
public class AntiTheftActivity extends AntiTheftHomeFragment {
}
