/*
 * Reloads the process list with a new ProcessInfoLoader, then broadcasts ACTION_LOAD_FINISH
 * through the root view's context.
 */
package com.obvivik.taskmanager;

import android.content.Intent;

class LoadFinishBroadcaster implements Runnable {
    final ProcessListFragment fragment;
    LoadFinishBroadcaster(ProcessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.processInfo = new ProcessInfoLoader();
        this.fragment.loadProcesses();
        // The broadcast is sent only after loadProcesses returns.
        Intent intent = new Intent(ProcessListFragment.ACTION_LOAD_FINISH);
        this.fragment.rootView.getContext().sendBroadcast(intent);

    }
}
