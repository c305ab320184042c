/*
 * Relays any change in a number picker to the data picker's own listener, reporting byte values
 * rather than picker positions.
 */
package com.obvivik.networkstat.widget;

class DataPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final DataPicker dataPicker;

    DataPickerChangeListener(DataPicker dataPicker) {
        this.dataPicker = dataPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Read before updateCurrentValue replaces it, so the listener gets the prior value.
        long oldBytes = this.dataPicker.currentValue;
        this.dataPicker.updateCurrentValue();
        if (this.dataPicker.onDataChangeListener != null) {
            this.dataPicker.onDataChangeListener.onDataChanged(this.dataPicker, oldBytes, this.dataPicker.currentValue);
        }
    }
}
