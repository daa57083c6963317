/*
 * Holds the description of a data source, namely its name, protocol code, path and data format,
 * and builds the source through the given factory.
 */
package com.obnenix.studio.datasource;

public class DataSourceDef {

    /**
     * Protocol codes stored in protocol; UNSET is the default.
     */
    public static final int UNSET     =  0;
    public static final int EMBEDDED  =  1;
    public static final int FILE      =  2;
    public static final int HTTP      =  3;
    public static final int IAP       =  4;

    private String               name               = null;
    private int                  protocol           = UNSET;
    private String               path               = null;
    private String               dataFormat         = null;

    private IDataSourceFactory dataSourceFactory = null;

    public DataSourceDef(String name, IDataSourceFactory dataSourceFactory, int protocol, String path, String dataFormat) {
        this.name = name;
        this.dataSourceFactory = dataSourceFactory;
        this.protocol = protocol;
        this.path     = path;
        this.dataFormat = dataFormat;
    }

    public String getName() {
        return this.name;
    }


    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    /**
     * Calls the factory on every call and passes only the name, so the path, protocol and format
     * set here do not reach the factory.
     */
    public IDataSource getDataSource() {
        return this.dataSourceFactory.createDataSource(this.name);
    }

}
