/*
 * Reads a CSV file whole into memory and serves navigators over it. updateData() must run first,
 * unless bytes were given to the constructor, because getNavigator() wraps the stored bytes. Each
 * getNavigator() call reads the streaming header through DataSourceStreamingInfo, starts the
 * navigator at the current dataOffset, and moves the offset to one past the header's toIndex.
 */
package com.obnenix.studio.datasource;

import com.obnenix.studio.error.ThrowError;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CsvFileDataSource implements IDataSource{

    private byte[] data     = null;
    private String name     = null;
    private String filePath = null;
    private long   dataOffset = 0; //marks to where in the data we have read from the data source.

    public CsvFileDataSource(String filePath) {
        // The default string becomes the source name; the argument is the file path.
        this("data/data.csv", filePath);
    }


    public CsvFileDataSource(String name, String filePath){
        this.name            = name;
        this.filePath        = filePath;
    }

    public CsvFileDataSource(byte[] data) {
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
        Path path = Paths.get(this.filePath);

        File file = path.toFile();

        // The buffer is sized to the whole file, so each update replaces the stored data with the
        // complete file.
        byte[] bytes = new byte[(int) file.length()];

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            fileInputStream.read(bytes);
            this.data = bytes;
        } catch (FileNotFoundException e) {
            ThrowError.doThrow(e, "CSV_FILE_DATA_SOURCE_FILE_NOT_FOUND", "File not found: " + path.toString());
        } catch (IOException e) {
            ThrowError.doThrow(e, "CSV_FILE_DATA_SOURCE_FILE_ERROR", "Error reading file: " + path.toString());
        }
    }

    @Override
    public CsvFileDataSourceNavigator getNavigator() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(this.data)));

        DataSourceStreamingInfo streamingInfo = new DataSourceStreamingInfo();
        streamingInfo.updateFromCsv(reader);

        // For example, with dataOffset 0 and a header whose toIndex is 99, this navigator starts
        // at 0 and the next one at 100.
        long navigatorOffset = this.dataOffset;

        //update data offset to reflect future reads.
        this.dataOffset = streamingInfo.toIndex + 1;


        return new CsvFileDataSourceNavigator(streamingInfo, navigatorOffset, reader);
    }

    /**
     * Small manual run that prints the x and y columns of each row.
     */
    public static void main(String[] args) {
        IDataSource csvFileDataSource = new CsvFileDataSource("test");
        csvFileDataSource.updateData(0);
        IDataSourceNavigator navigator = csvFileDataSource.getNavigator();

        while(navigator.hasNext()){
            navigator.next();
            System.out.println(navigator.getString("x") + ", " + navigator.getString("y"));
        }
    }
}
