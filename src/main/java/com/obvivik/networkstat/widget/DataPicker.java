package com.obvivik.networkstat.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.maxtotalsecurity.R;

/**
 * An amount of data as an amount picker (0..9999) and a unit picker (B, KB, MB, GB). Every change
 * is reported to the listener with the old and the new number of bytes.
 */
public class DataPicker extends LinearLayout implements NumberPicker.ValueFormatter {

    /** Reports a changed number of bytes. */
    public interface OnDataChangedListener {
        void onDataChanged(DataPicker view, long oldBytes, long newBytes);
    }

    /** The same listener under its other name. */
    public interface OnBytesChangedListener extends OnDataChangedListener {
    }

    static final long[] UNIT_BYTES = {1L, 1024L, 1024L * 1024L, 1024L * 1024L * 1024L};
    private static final String[] UNIT_NAMES = {"B", "KB", "MB", "GB"};
    static final int MAX_AMOUNT = 9999;

    long currentValue;
    OnDataChangedListener onDataChangeListener;
    private final NumberPicker amountPicker;
    private final NumberPicker unitPicker;

    public DataPicker(Context context) {
        this(context, null);
    }

    public DataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.data_picker, this, true);
        amountPicker = (NumberPicker) findViewById(R.id.data_picker_amount);
        unitPicker = (NumberPicker) findViewById(R.id.data_picker_unit);
        amountPicker.setRange(0, MAX_AMOUNT);
        unitPicker.setRange(0, UNIT_BYTES.length - 1);
        unitPicker.setFormatter(this);
        amountPicker.setOnValueChangeListener(new DataPickerChangeListener(this));
        unitPicker.setOnValueChangeListener(new DataPickerChangeListener(this));
    }

    @Override
    public String format(int unit) {
        return UNIT_NAMES[unit];
    }

    public long getCurrentValue() {
        return currentValue;
    }

    /** Recomputes the bytes from the amount and unit pickers. */
    void updateCurrentValue() {
        currentValue = amountPicker.getCurrent() * UNIT_BYTES[unitPicker.getCurrent()];
    }

    /**
     * Shows bytes in the largest unit that holds it exactly, else in the smallest unit it fits
     * in rounded, without telling the listener.
     */
    public void init(long bytes, OnDataChangedListener listener) {
        onDataChangeListener = listener;
        int unit = -1;
        for (int u = UNIT_BYTES.length - 1; u >= 0 && unit < 0; u--) {
            if (bytes % UNIT_BYTES[u] == 0 && bytes / UNIT_BYTES[u] <= MAX_AMOUNT) {
                unit = u;
            }
        }
        for (int u = 0; u < UNIT_BYTES.length && unit < 0; u++) {
            if (Math.round((double) bytes / UNIT_BYTES[u]) <= MAX_AMOUNT) {
                unit = u;
            }
        }
        if (unit < 0) {
            unit = UNIT_BYTES.length - 1;
        }
        long amount = Math.min(MAX_AMOUNT, Math.max(0, Math.round((double) bytes / UNIT_BYTES[unit])));
        amountPicker.setCurrent((int) amount);
        unitPicker.setCurrent(unit);
        updateCurrentValue();
    }

    /**
     * Goes back to amount in the given unit; the listener hears of it when the bytes differ from
     * those shown.
     */
    public void initialize(long amount, int unit, OnDataChangedListener listener) {
        long old = currentValue;
        init(amount * UNIT_BYTES[unit], listener);
        if (listener != null && old != currentValue) {
            listener.onDataChanged(this, old, currentValue);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), currentValue);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        init(saved.value, onDataChangeListener);
    }

    /** The bytes shown, kept across a configuration change. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        final long value;

        SavedState(Parcelable superState, long value) {
            super(superState);
            this.value = value;
        }

        SavedState(Parcel in) {
            super(in);
            value = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(value);
        }
    }
}
