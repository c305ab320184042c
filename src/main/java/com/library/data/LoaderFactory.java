package com.library.data;

/** Makes the loader for data set id. */
public interface LoaderFactory<T> {

    Loader<T> create(int id);
}
