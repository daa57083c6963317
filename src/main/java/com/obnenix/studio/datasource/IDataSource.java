package com.obnenix.studio.datasource;

/**
 * Polled by DataViewThread, which passes back the offset it last read.
 */
public interface IDataSource {

    /**
     * Gets the name of the data source.
     * @return The name of the data source.
     */
    public String getName();

    /**
     * Retrieves the offset for the last element
     * in the data source. The data offset must be
     * a linear, increasing index.
     * @return The offset for the last element in the data table.
     */
    public long dataOffset();

    /**
     * This method updates the data source with
     * any data available after the current timeOffset.
     * If there is no data after the current timeOffset
     * this method does nothing.
     * @param dataOffset The last known data offset.
     */
    public void updateData(long dataOffset);

    /**
     * The NOPDataSource in DataViewThread returns null here, so callers cannot assume a navigator
     * exists.
     */
    public IDataSourceNavigator getNavigator();

}
