package com.obvivik.taskmanager;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RunningAppsAdapter.ViewHolder holder;
    final int position;

    CheckedChangeListener(RunningAppsAdapter.ViewHolder holder,
                          int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        // The check state is kept as the string "true" or "false" in the entry's checked field. position
        // must still index holder.apps.
        if (compoundbutton.isChecked()) {
            holder.apps.get(position).setChecked("true");
        } else {
            holder.apps.get(position).setChecked("false");
        }
    }
}
