/*
 * Walks the rows of a CSV stream one line ahead: nextLine holds the line not yet parsed, and
 * next() parses it into currentLineValues before reading the following one. It expects a reader
 * already past the header line read by DataSourceStreamingInfo. Each row's index is derived from
 * that header's indexing scheme. The constructor seeks to one before the requested start, so the
 * first next() after it yields the start row.
 */
package com.obnenix.studio.datasource;

import com.obnenix.studio.error.AppException;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CsvFileDataSourceNavigator implements IDataSourceNavigator{

    private BufferedReader reader      = null;
    private String         nextLine    = null;
    private Map<String, String> currentLineValues = new HashMap<>();
    private long               index      = -1;

    private DataSourceStreamingInfo streamingInfo = null;

    //for parsing datesTime values
    private SimpleDateFormat dateFormat              = new SimpleDateFormat("yyyy-MM-ddZ");
    /**
     * The Z in each pattern matches the offset that getTimeMillis appends, so parsing does not
     * depend on the JVM's default time zone.
     */
    private SimpleDateFormat dateTimeFormat          = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
    private SimpleDateFormat dateTimeMillisFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSSZ");

    private static final String timeZone = "+0000"; //all times are UTC




    public CsvFileDataSourceNavigator(DataSourceStreamingInfo streamingInfo, long startIndex, BufferedReader reader) {
        this.streamingInfo = streamingInfo;
        this.reader = reader;

        //read first line
        try {
            this.nextLine = reader.readLine();
        } catch (IOException e) {
            throw new RuntimeException("Error reading first line from BufferedReader", e);
        }

        // For example, fromIndex 50 gives 49 here; under implicit indexing the first next() then
        // yields 50.
        this.index = this.streamingInfo.fromIndex - 1; // -1 so next + 1 === fromIndex.
        seekIndex(startIndex -1);

    }

    @Override
    public boolean seekIndex(long seekIndex) {
        System.out.println("seeking " + seekIndex);
        long index = this.getIndex();
        boolean hasNext = this.hasNext();
        while(index < seekIndex && hasNext){
            this.next();
            index   = this.getIndex();
            hasNext = this.hasNext();

            System.out.println("  index : " + this.getIndex());
        }
        System.out.println("seeking done");
        return this.getIndex() == seekIndex;
    }

    @Override
    public boolean hasNext() {
        return this.nextLine != null;
    }

    @Override
    public void next() {
        parseCurrentLine();

        try {
            this.nextLine = this.reader.readLine();
        } catch (IOException e) {
            throw new RuntimeException("Error reading next line from BufferedReader", e);
        }
    }

    private void parseCurrentLine(){
        String[] fields = this.nextLine.split(",");

        int fieldIndex = 0;

        if(this.streamingInfo.isAbsoluteIndexingScheme()) {
            this.index = Long.parseLong(fields[fieldIndex]);
            fieldIndex++;
        } else if (this.streamingInfo.isRelativeIndexingScheme()) {
            this.index = this.streamingInfo.fromIndex + Long.parseLong(fields[fieldIndex]);
            fieldIndex++;
        } else {
            this.index++;
        }
        this.currentLineValues.put("dsId", fields[fieldIndex++]);
        this.currentLineValues.put("x",   fields[fieldIndex++]);
        if(fields.length > fieldIndex) {
            this.currentLineValues.put("y", fields[fieldIndex++]);
        }

    }


    @Override
    public long getIndex() {
        return this.index;
    }

    @Override
    public String getString(String key) {
        return this.currentLineValues.get(key);
    }

    @Override
    public long getLong(String key) {
        return Long.parseLong(this.currentLineValues.get(key));
    }

    @Override
    public double getDouble(String key) {
        return Double.parseDouble(this.currentLineValues.get(key));
    }

    @Override
    public long getTimeMillis(String key) {
        // The format is picked by length: 10 characters for a date, 19 for date and time, and 23
        // with milliseconds after a space. Any other length throws INVALID-DATE.
        String value = this.currentLineValues.get(key);
        try {
            if(value.length() == 10) {
                Date date = this.dateFormat.parse(value + timeZone);
                return date.getTime();
            } else if(value.length() == 19) {
                Date date = this.dateTimeFormat.parse(value + timeZone);
                return date.getTime();
            } else if(value.length() == 23) {
                Date date = this.dateTimeMillisFormat.parse(value + timeZone);
                return date.getTime();
            }
        } catch (ParseException e) {
            throw new AppException(e, "DATE-PARSE-ERROR", "Error parsing date from value: " + value);
        }
        throw new AppException("INVALID-DATE", "Error parsing date - invalid date - from value: " + value);
    }
}
