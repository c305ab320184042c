package com.obvivik.networkstat.widget.listener;

/**
 * Notifies the caller that a value has changed.
 */
public interface ValueChangeListener<T> {

    /**
     * Sent when a value has changed.
     *
     * @param oldValue Old value
     * @param newValue New value
     */
    void onValuesChanged(T oldValue,
                         T newValue);
}
