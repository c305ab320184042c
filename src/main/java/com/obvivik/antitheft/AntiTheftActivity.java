package com.obvivik.antitheft;

/**
 * MainActivity's name for the anti-theft home, AntiTheftFragment2.
 */
public class AntiTheftActivity extends AntiTheftFragment2 {
}
