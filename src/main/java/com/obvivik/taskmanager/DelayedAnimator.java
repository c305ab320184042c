/*
 * Advances the optimizer animation on whichever thread runs it, adding one to the fragment's
 * shared progress about every 15 ms until it reaches the target. It then posts the callback to the
 * fragment's handler. The animating flag is set for the duration of the loop.
 */
package com.obvivik.taskmanager;

/**
 * Advances the animation step by step up to the target, then posts the callback.
 */
class DelayedAnimator implements Runnable {
    final Runnable callback;
    final SystemOptimizerFragment fragment;
    final float target;
    DelayedAnimator(SystemOptimizerFragment fragment, float target,
                               Runnable callback) {
        this.fragment = fragment;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.animating = true;
        // Starting at progress 40 with target 45.5, the loop runs six times and stops at 46.
        while (this.fragment.progress < this.target) {
            this.fragment.animatedView.advance();
            this.fragment.progress = this.fragment.progress + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException cannotHappen) {
                cannotHappen.printStackTrace();
            }
        }
        this.fragment.animating = false;
        this.fragment.handler.postDelayed(this.callback, 0);
    }
}
