package com.obnenix.studio.datasource;

public interface IDataSourceFactory {

    /**
     * Creates an IDataSource and attaches it to
     * a DataView with a given name.
     * @param name The name of the DataView to attach the data source to.
     * @return     The created data source.
     */
    public IDataSource createDataSource(String name);


}
