package com.obvivik.networkstat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.maxtotalsecurity.R;

/**
 * Button to increment/decrement values in the {@link NumberPicker}.
 */
public class NumberPickerButton extends ImageButton {

    /**
     * The number picker.
     */
    private NumberPicker numberPicker;

    /**
     * Constructor.
     *
     * @param context Context in which the button will be created.
     */
    public NumberPickerButton(Context context) {
        // Each constructor only passes through to ImageButton. setNumberPicker must be called
        // before the first release event, because cancelRepeat uses the picker without a null check.
        super(context);
    }

    /**
     * Constructor
     *
     * @param context Context in which the button will be created.
     * @param attrs   Additional attributes set on the button.
     */
    public NumberPickerButton(Context context,
                              AttributeSet attrs) {
        super(context,
              attrs);
    }

    /**
     * Constructor
     *
     * @param context      Context in which the button will be created.
     * @param attrs        Additional attributes set on the button.
     * @param defaultStyle Default style attribute.
     */
    public NumberPickerButton(Context context,
                              AttributeSet attrs,
                              int defaultStyle) {
        super(context,
              attrs,
              defaultStyle);
    }

    /**
     * Sets the number picker for which the button should increment or decrement the value.
     *
     * @param picker The number picker.
     */
    public void setNumberPicker(NumberPicker picker) {
        numberPicker = picker;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The picker is told first, and then the default ImageButton handling still runs.
        // Returning super's result keeps normal click and press behaviour.
        handleMotionEvent(event);
        return super.onTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTrackballEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        handleMotionEvent(event);
        return super.onTrackballEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode,
                           KeyEvent event) {

        // For key input, only the release of the centre or enter key ends a step. The key-down is
        // left to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            cancelRepeat();
            break;

        default:
            // NOP.
        }

        return super.onKeyUp(keyCode,
                             event);
    }

    /**
     * Handle any type of motion event.
     *
     * @param event The event.
     */
    private void handleMotionEvent(MotionEvent event) {

        // Both a lift and a cancelled gesture end the step. Without the cancel branch, a drag off
        // the button would leave the picker repeating.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            cancelRepeat();
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelRepeat();
            break;

        default:
            // NOP.
        }
    }

    /**
     * Tells the picker that this button was released. The call made depends on which button
     * this is.
     */
    private void cancelRepeat() {

        // The layout id decides the role, so a button with any other id does nothing on release.
        if (R.id.number_picker_button_increment == getId()) {

            numberPicker.cancelIncrement();

        } else if (R.id.number_picker_button_decrement == getId()) {

            numberPicker.cancelDecrement();
        }
    }
}
