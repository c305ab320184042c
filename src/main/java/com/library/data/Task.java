package com.library.data;

/** A unit of work run by the data layer. */
public abstract class Task {

    public Task() {
    }

    public abstract void perform();
}
