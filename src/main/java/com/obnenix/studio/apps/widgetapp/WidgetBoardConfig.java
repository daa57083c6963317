package com.obnenix.studio.apps.widgetapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a widget board: its rows and columns, and its widget definitions.
 */
public class WidgetBoardConfig {

    private int rows = 0;
    private int cols = 0;

    /**
     * The getter hands out this list itself, so definitions are added to it in place.
     */
    private List<WidgetDef> widgetDefs = new ArrayList<>();

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public List<WidgetDef> getWidgetDefs() {
        return this.widgetDefs;
    }
}
