/*
 * Wraps an already loaded list of rows as a data source. Its offset stays at the row count given
 * at construction, since updateData does nothing.
 */
package com.obnenix.studio.datasource;

import java.util.List;
import java.util.Map;

public class EmbeddedDataSource implements IDataSource {

    private String name = null;

    private List<Map> data = null;

    private long dataOffset = 0L;

    public EmbeddedDataSource(String name, List<Map> data) {
        this.name = name;
        this.data = data;

        this.dataOffset = this.data.size();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long dataOffset() {
        return this.dataOffset;
    }

    @Override
    public void updateData(long dataOffset) {
        // no data update is necessary as we already have the data when we are embedded
    }

    @Override
    public IDataSourceNavigator getNavigator() {
        // Each call returns a fresh navigator over the same list.
        return new DataSourceNavigator(this.data);
    }
}
