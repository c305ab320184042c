/*
 * Checkbox listener bound to one adapter position. It splits that row's item at commas and passes
 * the second field and the new checked state to setContactSelected on SosActivity.
 */
package com.obvivik.sos;

import android.widget.CompoundButton;

class SosCheckedChangeListener implements CompoundButton.OnCheckedChangeListener 
{
    final SosAdapter adapter;
    final int position;
    
    SosCheckedChangeListener(SosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    {
        String[] values = this.adapter.getItem(position).split(",");
        ((SosActivity)this.adapter.activity).setContactSelected(values[1], isChecked);
    }
}
