/*
 * Holds one widget's title and its place on a board grid as plain mutable fields: the row and
 * column where it starts, and its width and height in cells. No setter checks its value, so the
 * code that reads these fields has to handle bounds and overlap.
 */
package com.obnenix.studio.apps.widgetapp;

/**
 * One widget definition of a widget board: its title and the cells it covers on the grid.
 */
public class WidgetDef {

    private String title  = null;
    private int    row    = 0;
    private int    col    = 0;
    private int    width  = 0;
    private int    height = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
