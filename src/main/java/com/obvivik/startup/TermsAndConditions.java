package com.obvivik.startup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Shows the full licence terms, opened from the first-run terms dialog. The close button
 * returns to that dialog.
 */
public class TermsAndConditions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);
        findViewById(R.id.terms_close).setOnClickListener(new TermsCloseListener(this));
    }
}
