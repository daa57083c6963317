/*
 * Callback that DataViewThread calls after each successful updateData pass.
 */
package com.obnenix.studio.datasource;

public interface IDataSourceListener {

    public void dataUpdated(IDataSource dataSource);

}
