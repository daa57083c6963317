package com.obnenix.studio.datasource;

/**
 * Reads elements by position: seekIndex or next sets the position, and the getters read fields of
 * the element there by key.
 */
public interface IDataSourceNavigator {

    /**
     * @return True if there is an element on the seek index. False otherwise.
     */
    public boolean seekIndex(long index);

    /**
     * Tells if there are more elements out to iterate. This method looks
     * only at elements ahead of the seek index and ignores any elements
     * before the seek index.
     */
    public boolean hasNext();

    /**
     * Moves to the next element. If there is no next element
     * the seek index stays the same.
     */
    public void next();

    public long getIndex();

    //todo add getType() method to tell the data type of the value at key the difficulty here is that maybe the value has not yet been updated for the timeseries internal source data, in which case the data is still null.

    public String getString(String key);

    public long getLong(String key);

    public double getDouble(String key);

    public long getTimeMillis(String key);

}
