package com.obvivik.antitheft;

/**
 * MainActivity's name for the anti-theft password gate, AntiTheftFragment.
 */
public class AntitheftAuthentication extends AntiTheftFragment {
}
