/*
 * Expands or collapses a view in a LinearLayout by animating its bottom margin, showing the view
 * at construction and setting it to GONE at the end if it started visible.
 */
package com.obvivik.privacymanager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandCollapseAnimation extends Animation
{

    private View target;
    private LinearLayout.LayoutParams layoutParams;
    private int endMargin;

    private int startMargin;
    private boolean wasVisible = false;
    private boolean done = false;

    public ExpandCollapseAnimation(View target, int duration) {
        setDuration(duration);
        this.target = target;
        layoutParams = (LinearLayout.LayoutParams)target.getLayoutParams();
        wasVisible = target.getVisibility()==View.VISIBLE;
        startMargin = layoutParams.bottomMargin;
        // A margin of 0 means expanded, so the view collapses to minus its height (a 120-pixel
        // view ends at -120); any other margin expands back to 0.
        endMargin = (startMargin==0) ? 0-target.getHeight() : 0; 
        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            layoutParams.bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            target.requestLayout();
        }
        else {
            // The final frame can be applied more than once; done keeps this end step from
            // repeating.
            if (!done){
                layoutParams.bottomMargin = endMargin;
                target.requestLayout();
                if (wasVisible){
                    target.setVisibility(View.GONE);
                }
                done = true;
            }
        }
    }

}
