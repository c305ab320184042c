package com.mivitro.batterymanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animation view of the battery screen (the battery screen holds a field of this type).
 */
public class MyAnimationView extends View {

    public MyAnimationView(Context context) {
        super(context);
    }

    public MyAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
