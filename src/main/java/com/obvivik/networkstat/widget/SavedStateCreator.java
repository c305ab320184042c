/*
 * Parcelable creator that rebuilds DataPicker.SavedState objects from a parcel and allocates
 * arrays of them; the untyped interface methods hand off to the typed helpers.
 */
package com.obvivik.networkstat.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public DataPicker.SavedState fromParcel(Parcel in) {
        return new DataPicker.SavedState(in);
    }

    public DataPicker.SavedState[] newSavedStateArray(int size) {
        return new DataPicker.SavedState[size];
    }
}
