package com.example.qsd.edictionary.data.base;

/**
 * Loads data for a screen and hands it to callback C: getData for the first page, getNextData for
 * the pages after it.
 */
public abstract class DRBaseDataAccessor<C> {

    public abstract void getData(C requestCallback);

    public abstract void getNextData(C requestCallback);
}
