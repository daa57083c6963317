package com.obnenix.studio.datasource;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 *
 * Contains indexing related information from a data source (data file or stream). Depending on the indexing scheme, the
 * indexing has a different meaning.
 *
 * For relative indexing schemes:
 * - the data file will include an index column.
 * - the readings will use relative index rather than absolute index numbers, relative to the from value in the header.
 *
 * For absolute indexing schemes:
 * - from is the index in the data file or stream that the data file contains readings from.
 * - to is the index in the data file or stream that the data file contains readings to.
 * - the data file will include an index column.
 * - the readings will use absolute index numbers in the data file, like with the from and to numbers.
 *
 */
public class DataSourceStreamingInfo {

    /**
     * Codes matched against the third field of the header line.
     */
    public static final int IMPLICIT_INDEXING_SCHEME = 0;
    public static final int RELATIVE_INDEXING_SCHEME = 1;
    public static final int ABSOLUTE_INDEXING_SCHEME = 2;


    public long fromIndex  = 0;
    public long toIndex    = 0;
    public int  indexingScheme = IMPLICIT_INDEXING_SCHEME;

    public boolean isImplicitIndexingScheme() {
        return this.indexingScheme == IMPLICIT_INDEXING_SCHEME;
    }

    public boolean isRelativeIndexingScheme() {
        return this.indexingScheme == RELATIVE_INDEXING_SCHEME;
    }

    public boolean isAbsoluteIndexingScheme() {
        return this.indexingScheme == ABSOLUTE_INDEXING_SCHEME;
    }

    public void updateFromCsv(BufferedReader reader){
        parseStreamingInfoLine(reader);
    }

    private void parseStreamingInfoLine(BufferedReader reader) {

        try {
            // Reads exactly one line, the header "from,to,scheme". For example, "100,199,2" means
            // absolute indexes 100 to 199. Fewer than three fields, or a reader with no lines,
            // throws an unchecked exception.
            String streamingInfoLine = reader.readLine();

            StringTokenizer tokenizer = new StringTokenizer(streamingInfoLine, ",");
            String fromIndexStr = tokenizer.nextToken();
            String toIndexStr = tokenizer.nextToken();
            String indexingSchemeStr = tokenizer.nextToken();

            this.fromIndex = Long.parseLong(fromIndexStr);
            this.toIndex = Long.parseLong(toIndexStr);

            this.indexingScheme = Integer.parseInt(indexingSchemeStr);
        } catch (IOException e) {
            throw new RuntimeException("Error reading streaming info line from BufferedReader", e);
        }


    }
}
