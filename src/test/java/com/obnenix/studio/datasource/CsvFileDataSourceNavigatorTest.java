/*
 * Reads CSV bytes through the navigator of CsvFileDataSource, whose first line gives a first
 * index, a last index and an index scheme. Checks how each row gets its index, and that a value
 * not taken as a date fails with an error code.
 */
package com.obnenix.studio.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obnenix.studio.error.AppException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CsvFileDataSourceNavigatorTest {

    /** Each row the navigator gives as "index dsId x y", for a source holding the data. */
    static List<String> rows(String data) {
        IDataSourceNavigator navigator = new CsvFileDataSource(data.getBytes(StandardCharsets.UTF_8)).getNavigator();
        List<String> rows = new ArrayList<>();
        while (navigator.hasNext()) {
            navigator.next();
            rows.add(navigator.getIndex() + " " + navigator.getString("dsId") + " " + navigator.getString("x") + " " + navigator.getString("y"));
        }
        return rows;
    }

    @Test
    void indexColumnCountsUnderRelativeAndAbsoluteSchemesOnly() {
        // Under scheme 0 there is no index column, so rows count up from the header's first index,
        // giving 5 and 6. Under scheme 1 the first column is added to it (100+0, 100+3). Under
        // scheme 2 the first column is the index itself (7, 9). A row without y prints null.
        assertEquals(List.of("5 a 1 null", "6 b 2 3"), rows("5,6,0\na,1\nb,2,3\n"));
        assertEquals(List.of("100 a 1 null", "103 b 2 3"), rows("100,103,1\n0,a,1\n3,b,2,3\n"));
        assertEquals(List.of("7 a 1 null", "9 b 2 3"), rows("7,9,2\n7,a,1\n9,b,2,3\n"));
    }

    @Test
    void timeOfAValueThatIsNoDateOrDateTimeIsAnInvalidDateError() {
        IDataSourceNavigator navigator = new CsvFileDataSource("0,0,0\na,2024-1-1,1\n".getBytes(StandardCharsets.UTF_8)).getNavigator();
        navigator.next();

        // With scheme 0 the x column holds 2024-1-1, which getTimeMillis rejects with the
        // INVALID-DATE code.
        assertEquals("INVALID-DATE", assertThrows(AppException.class, () -> navigator.getTimeMillis("x")).getErrorCode());
    }
}
