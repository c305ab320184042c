package com.obvivik.taskmanager;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RunningAppsAdapter.ViewHolder holder;
    final int position;

    CheckedChangeListener(RunningAppsAdapter.ViewHolder holder,
                          int n) {
        this.holder = holder;
        this.position = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean b) {
        // The check state is kept as the string "true" or "false" in the entry's name. position
        // must still index holder.apps.
        if (compoundbutton.isChecked()) {
            ((AppEntry) holder.apps.get(position)).setName("true");
        } else {
            ((AppEntry) holder.apps.get(position)).setName("false");
        }
    }
}
