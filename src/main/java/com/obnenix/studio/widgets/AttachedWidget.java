package com.obnenix.studio.widgets;

/**
 * A widget with its place on the board's 12 by 12 grid: the column and row it starts at, and how
 * many columns and rows it spans.
 */
public class AttachedWidget {

    private IWidget widget = null;

    /**
     * Starts at 0 and spans 0 until set. Col 6 with width 6 fills the right half of the 12
     * columns.
     */
    private int col    = 0;
    private int row    = 0;
    private int width  = 0;
    private int height = 0;

    public IWidget getWidget() {
        return widget;
    }

    public void setWidget(IWidget widget) {
        this.widget = widget;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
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
