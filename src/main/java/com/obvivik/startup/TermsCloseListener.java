/*
 * Click handler that finishes the TermsAndConditions screen it holds, closing it when the view is
 * tapped.
 */
package com.obvivik.startup;

import android.view.View;

class TermsCloseListener implements View.OnClickListener {
    final TermsAndConditions conditions;

    TermsCloseListener(TermsAndConditions conditions) {
        this.conditions = conditions;
    }

    @Override
    public void onClick(View v) 
	{
		this.conditions.finish();
	}
}
