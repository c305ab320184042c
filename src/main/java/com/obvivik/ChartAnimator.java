package com.obvivik;

import android.os.Handler;
import android.os.Looper;

/**
 * Steps an animation: calls its listener once per step, STEP_MS apart, with the step number and
 * the step count; the last call is the final step.
 */
public class ChartAnimator {

    interface AnimationListener {
        void onAnimationStep(boolean finalStep, int step, int steps);
    }

    static final long STEP_MS = 50L;

    private final int steps;
    private final AnimationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    ChartAnimator(int steps, AnimationListener listener) {
        this.steps = steps;
        this.listener = listener;
    }

    void start() {
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAnimationStep(step == steps, step, steps);
                }
            }, STEP_MS * i);
        }
    }
}
