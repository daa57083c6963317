/*
 * Fetches one page of CSV over HTTP into memory and serves navigators over it in the same layout
 * as the file source, reusing CsvFileDataSourceNavigator. Each request asks for 100 rows starting
 * at dataOffset. Each getNavigator() moves that offset past the page header's toIndex, so
 * alternating updateData() and getNavigator() walks forward through the remote data.
 */
package com.obnenix.studio.datasource;

import com.obnenix.studio.error.ThrowError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class CsvHttpDataSource implements IDataSource{

    private byte[] data      = null;
    private String name      = null;
    private String urlStr    = null;
    private long   dataOffset = 0; //marks to where in the data we have read from the data source.

    public CsvHttpDataSource(String urlStr) {
        this("data/data.csv", urlStr);
    }


    public CsvHttpDataSource(String name, String urlStr){
        this.name     = name;
        this.urlStr   = urlStr;
    }

    public CsvHttpDataSource(byte[] data) {
        this.data = data;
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
    public void updateData(long dataOffset){


        URL url = null;
        try {
            // Appends to an existing query with & and otherwise starts one with ?, so a URL that
            // already has parameters keeps them; the from value is the dataOffset field.
            String urlQueryDelimiter = this.urlStr.indexOf("?") > -1 ? "&" : "?";
            String finalUrl = this.urlStr + urlQueryDelimiter + "from=" + this.dataOffset + "&count=100";
            System.out.println("Data source final URL: " + finalUrl);
            url = new URL(finalUrl);
            URLConnection urlConnection = url.openConnection();
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            try (InputStream inputStream = urlConnection.getInputStream()) {
                // Reads in 8 KB chunks until the stream reports -1, collecting the whole response
                // body.
                byte[] buffer = new byte[8192];
                int bytesRead = inputStream.read(buffer);
                while(bytesRead != -1) {
                    bytesOut.write(buffer, 0, bytesRead);
                    bytesRead = inputStream.read(buffer);
                }
            }


            this.data = bytesOut.toByteArray();

        } catch (MalformedURLException e) {
            ThrowError.doThrow(e, "CSV_HTTP_DATA_SOURCE_MALFORMED_URL", "Malformed URL: " + this.urlStr);
        } catch (IOException e) {
            // url is always set when this branch runs, because a failing URL constructor lands in
            // the MalformedURLException branch instead.
            ThrowError.doThrow(e, "CSV_HTTP_DATA_SOURCE_IO_ERROR", "Error reading URL: " + url.toString());
        }
    }

    @Override
    public IDataSourceNavigator getNavigator() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(this.data)));

        DataSourceStreamingInfo streamingInfo = new DataSourceStreamingInfo();
        streamingInfo.updateFromCsv(reader);

        // A header with a negative toIndex leaves the offset unchanged, so the next request asks
        // for the same from value again.
        long navigatorOffset = this.dataOffset;

        //update data offset to reflect future reads.
        if(streamingInfo.toIndex > -1) {
            this.dataOffset = streamingInfo.toIndex + 1;
        }



        return new CsvFileDataSourceNavigator(streamingInfo, navigatorOffset, reader);
    }




    public static void main(String[] args) {
        IDataSource dataSource = new CsvHttpDataSource("test");
        dataSource.updateData(0);
        IDataSourceNavigator navigator = dataSource.getNavigator();

        while(navigator.hasNext()){
            navigator.next();
            System.out.println(navigator.getString("x") + ", " + navigator.getString("y"));
        }
    }
}
