/*
 * Click handler that finishes the PromoCodeActivity it was built with, leaving that screen when
 * tapped.
 */
package com.obvivik.startup;

import android.view.View;

class ExitClickListener implements View.OnClickListener 
{
    final PromoCodeActivity parent;
    
    ExitClickListener(PromoCodeActivity parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v) 
    {
        this.parent.finish();
    }
}
