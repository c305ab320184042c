/*
 * Advances the optimizer animation by one frame: it adds one to the shared progress, steps the
 * animated view and requests a redraw.
 */
package com.obvivik.taskmanager;

class FrameTicker implements Runnable {
    final SystemOptimizerFragment fragment;

    FrameTicker(SystemOptimizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.progress = this.fragment.progress + 1;
        this.fragment.animatedView.advance();
        this.fragment.animatedView.invalidate();
    }
}
