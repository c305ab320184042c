package com.library.data;

/** Owner of a loaded data set: refresh (re-read if changed), reload (re-read) or reset (drop). */
public interface Controller {

    void refresh();

    void reload();

    void reset();
}
