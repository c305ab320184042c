/*
 * Row click listener for one adapter position that splits that row's item at commas and asks
 * SosActivity to show details for the first field.
 */
package com.obvivik.sos;

import android.view.View;

class SosItemClickListener implements View.OnClickListener 
{
    final SosAdapter adapter;
    final int position;
    
    SosItemClickListener(SosAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) 
    {
        String[] values = this.adapter.getItem(position).split(",");
        ((SosActivity)this.adapter.activity).showContactDetails(values[0]);
    }
}
