package com.obvivik.privacymanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "scanned/total" counter of the privacy scan; each update() makes it pulse.
 */
public class ScanProgressText extends TextView {

    private boolean dim;

    public ScanProgressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Alternates the text between full and dimmed strength, one step per scanned app. */
    public void update() {
        dim = !dim;
        setAlpha(dim ? 0.7f : 1f);
    }
}
