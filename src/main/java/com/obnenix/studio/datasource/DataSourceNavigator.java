/*
 * Navigates an in-memory list of records, each a map from column name to value, using a position
 * that starts at -1.
 */
package com.obnenix.studio.datasource;

import com.obnenix.studio.error.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DataSourceNavigator implements IDataSourceNavigator{

    private List<Map> data = new ArrayList<>();
    private int index = -1;
    private Map<String, Object> currentRecord = null;


    //for parsing dates TIme values
    private SimpleDateFormat dateFormat       = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateTimeFormat   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

    public DataSourceNavigator(List<Map> data) {
        this.data = data;
        // The first record is current before any next() call, so the list must not be empty;
        // get(0) throws on an empty list.
        this.currentRecord = data.get(0);
    }


    @Override
    public boolean seekIndex(long targetIndex) {
        if (targetIndex <= this.data.size() - 1) {
            this.index = (int) targetIndex;
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean hasNext() {
        return this.index < this.data.size() - 1;
    }

    @Override
    public void next() {
        this.index++;
        this.currentRecord = this.data.get(this.index);
    }

    @Override
    public long getIndex() {
        return this.index;
    }

    @Override
    public String getString(String key) {
        return this.currentRecord.get(key).toString();
    }

    @Override
    public long getLong(String key) {
        // The cast needs the stored value to be a Long, and getDouble likewise needs a Double;
        // other number types such as Integer throw ClassCastException.
        return (long) this.currentRecord.get(key);
    }

    @Override
    public double getDouble(String key) {
        return (double) this.currentRecord.get(key);
    }

    @Override
    public long getTimeMillis(String key) {
        // A length of 10, 19 or 23 characters selects date, date-time or date-time with
        // milliseconds, and any other length throws INVALID-DATE. No offset is appended, so values
        // are read in the JVM's default time zone.
        String value = this.currentRecord.get(key).toString();
        try {
            if(value.length() == 10) {
                Date date = this.dateFormat.parse(value );
                return date.getTime();
            } else if(value.length() == 19) {
                Date date = this.dateTimeFormat.parse(value);
                return date.getTime();
            } else if(value.length() == 23) {
                Date date = this.dateTimeMillisFormat.parse(value);
                return date.getTime();
            }
        } catch (ParseException e) {
            throw new AppException(e, "DATE-PARSE-ERROR", "Error parsing date from value: " + value);
        }
        throw new AppException("INVALID-DATE", "Error parsing date - invalid date - from value: " + value);
    }
}
