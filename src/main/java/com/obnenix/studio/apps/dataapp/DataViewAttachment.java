/*
 * Records where a data view sits in a grid: its row and column, how many rows and columns it
 * spans, and the view itself, all fixed at construction.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.apps.dataapp.dataviews.IDataView;

public class DataViewAttachment {

    private int rowIndex = 0;
    private int colIndex = 0;
    private int rowSpan  = 1;
    private int colSpan  = 1;

    private IDataView dataView = null;

    public DataViewAttachment(int rowIndex, int colIndex, int rowSpan, int colSpan, IDataView dataView) {
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.rowSpan  = rowSpan;
        this.colSpan  = colSpan;
        this.dataView = dataView;
    }

    /**
     * Leaves both spans at their field defaults of 1, so the view fills a single cell.
     */
    public DataViewAttachment(int rowIndex, int colIndex, IDataView dataView) {
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.dataView = dataView;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    public int getColIndex() {
        return this.colIndex;
    }

    public int getRowSpan() {
        return this.rowSpan;
    }

    public int getColSpan() {
        return this.colSpan;
    }

    public IDataView getDataView() {
        return this.dataView;
    }
}
