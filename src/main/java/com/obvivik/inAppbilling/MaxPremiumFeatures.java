package com.obvivik.inAppbilling;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Premium purchase screen (subscriptions). Shell: shows the screen's title; the purchase flow is
 * added by the in-app billing work.
 */
public class MaxPremiumFeatures extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.max_premium_features);
    }
}
