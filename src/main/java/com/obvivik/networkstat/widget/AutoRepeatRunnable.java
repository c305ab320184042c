/*
 * Steps the picker's current value up or down by one and reposts itself on the picker's handler
 * after speed milliseconds, repeating while the incrementing or decrementing flag stays set;
 * incrementing wins if both are set.
 */
package com.obvivik.networkstat.widget;

class AutoRepeatRunnable implements Runnable {
    final NumberPicker picker;

    AutoRepeatRunnable(NumberPicker numberPicker) {
        this.picker = numberPicker;
    }

    @Override
    public void run() {
        if (this.picker.incrementing) {
            this.picker.changeCurrent(this.picker.current + 1, this.picker.incrementIn, this.picker.incrementOut);
            this.picker.handler.postDelayed(this, this.picker.speed);
        } else if (this.picker.decrementing) {
            this.picker.changeCurrent(this.picker.current - 1, this.picker.decrementIn, this.picker.decrementOut);
            this.picker.handler.postDelayed(this, this.picker.speed);
        }
    }
}
