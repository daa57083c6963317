/*
 * Holds a chart's outer size and its four margins, all longs starting at 0, and derives the
 * drawable inner size from them on each call.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

public class ChartDimensions {

    private long width = 0;
    private long height = 0;

    private long topMargin = 0;
    private long bottomMargin = 0;
    private long leftMargin = 0;
    private long rightMargin = 0;



    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(long topMargin) {
        this.topMargin = topMargin;
    }

    public long getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(long bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public long getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(long leftMargin) {
        this.leftMargin = leftMargin;
    }

    public long getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(long rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * Width minus the left and right margins, e.g. 400 - 30 - 10 = 360; the result is negative
     * when the margins sum to more than the width.
     */
    public long getInnerWidth(){
        return width - leftMargin - rightMargin;
    }

    /**
     * Same rule applied vertically: height 300, top 20 and bottom 40 give 240.
     */
    public long getInnerHeight(){
        return height - topMargin - bottomMargin;
    }
}
