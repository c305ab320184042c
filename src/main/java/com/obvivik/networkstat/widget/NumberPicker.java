/*
 * Holds an int between start and end and shows it, formatted, in a TextSwitcher between two
 * buttons. Taps call changeCurrent one step up or down with sliding animations and tell the
 * listener; setCurrent and setRange change the value silently. A long press records which button
 * is held in the incrementing or decrementing flag and posts autoRepeat on the handler.
 * cancelIncrement and cancelDecrement clear those flags.
 */
package com.obvivik.networkstat.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.maxtotalsecurity.R;

/**
 * A number between two bounds with an increment button above and a decrement button below. A tap
 * steps once, a long press repeats every {@link #speed} ms until the button is released. Stepping
 * past one bound wraps to the other.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener {

    /** Reports each change of the current value. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** Turns a value into the text shown. */
    public interface ValueFormatter {
        String format(int value);
    }

    /**
     * autoRepeat is posted on this handler when a long press starts.
     */
    final Handler handler = new Handler();
    final Runnable autoRepeat = new AutoRepeatRunnable(this);
    /**
     * At most one of these is true after a long press. Each stays set until cancelIncrement or
     * cancelDecrement clears it.
     */
    boolean incrementing;
    boolean decrementing;
    int current;
    long speed = 300;
    /**
     * Y offsets are fractions of the view's own height. A step up slides the new text in from
     * below and the old text out upward; a step down does the reverse, each over 200 ms.
     */
    final Animation incrementIn = slide(1f, 0f);
    final Animation incrementOut = slide(0f, -1f);
    final Animation decrementIn = slide(-1f, 0f);
    final Animation decrementOut = slide(0f, 1f);

    /**
     * The default bounds 0..99 hold until setRange is called.
     */
    private int start = 0;
    private int end = 99;
    private ValueFormatter formatter;
    private OnValueChangeListener listener;
    private final TextSwitcher text;
    private final NumberPickerButton incrementButton;
    private final NumberPickerButton decrementButton;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        text = (TextSwitcher) findViewById(R.id.number_picker_input);
        incrementButton = (NumberPickerButton) findViewById(R.id.number_picker_button_increment);
        decrementButton = (NumberPickerButton) findViewById(R.id.number_picker_button_decrement);
        incrementButton.setNumberPicker(this);
        decrementButton.setNumberPicker(this);
        incrementButton.setOnClickListener(this);
        decrementButton.setOnClickListener(this);
        incrementButton.setOnLongClickListener(this);
        decrementButton.setOnLongClickListener(this);
        // No formatter is set yet, so the value shows as plain digits until setFormatter redraws
        // it.
        text.setCurrentText(format(current));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        return animation;
    }

    private String format(int value) {
        return formatter != null ? formatter.format(value) : String.valueOf(value);
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
        // The current value is clamped into the new bounds without telling the listener; for
        // example, 0 with range 1..100 becomes 1.
        setCurrent(Math.max(start, Math.min(end, current)));
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        text.setCurrentText(format(current));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the value without animation and without telling the listener. */
    public void setCurrent(int value) {
        current = value;
        text.setCurrentText(format(value));
    }

    public int getCurrent() {
        return current;
    }

    /** Moves to value (wrapping at the bounds) with the given animations and tells the listener. */
    void changeCurrent(int value, Animation in, Animation out) {
        // Wrapping example: with bounds 1..100, stepping up from 100 gives 1 and stepping down
        // from 1 gives 100.
        if (value > end) {
            value = start;
        } else if (value < start) {
            value = end;
        }
        int old = current;
        current = value;
        text.setInAnimation(in);
        text.setOutAnimation(out);
        text.setText(format(value));
        // There is no report when the value is unchanged, as when start equals end.
        if (listener != null && old != value) {
            listener.onValueChange(this, old, value);
        }
    }

    public void cancelIncrement() {
        incrementing = false;
    }

    public void cancelDecrement() {
        decrementing = false;
    }

    @Override
    public void onClick(View v) {
        if (v == incrementButton) {
            changeCurrent(current + 1, incrementIn, incrementOut);
        } else if (v == decrementButton) {
            changeCurrent(current - 1, decrementIn, decrementOut);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Exactly one flag ends up true for either button. Returning true consumes the long press,
        // so no single click step follows.
        incrementing = v == incrementButton;
        decrementing = v == decrementButton;
        handler.post(autoRepeat);
        return true;
    }
}
