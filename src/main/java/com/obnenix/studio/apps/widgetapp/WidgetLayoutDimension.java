/*
 * Splits one axis of a given pixel size into twelve cells, with outer padding and gaps between
 * cells, choosing parameters by the size interval the total falls in. adjustToSize must run first:
 * it selects the interval, resolves the axis size and fills a boundary array of cellCount+1
 * entries. getCellBegin and getCellSize then read from that array. A cell ends at one entry's
 * prevEnd and the next cell begins at that entry's nextBegin, so the spacing forms the gap between
 * them.
 */
package com.obnenix.studio.apps.widgetapp;

public class WidgetLayoutDimension {

    /**
     * Entry i is the edge before cell i: prevEnd is where cell i-1 stops, nextBegin is where cell
     * i starts, and boundary is the truncated midpoint of the gap.
     */
    public static class CellBoundary {
        public int prevEnd   = 0;
        public int boundary  = 0;
        public int nextBegin = 0;
    }

    /**
     * Interval i covers sizes from this entry up to the next and selects index i in each array
     * below; a sizes entry is either a percentage of the given size or a plain pixel count.
     */
    public int[]     dimensionIntervalBoundaries = new int[]{0, 320, 640, 960, 1200};
    public int[]     cellCounts                  = new int[]{12,  12,  12,  12,  12};
    public String[]  sizes                       = new String[]{"100%", "100%", "100%", "100%", "100%"};
    public int[]     paddings                    = new int[]{8, 8, 8, 8, 8};
    public int[]     spacings                    = new int[]{8, 8, 8, 8, 8};

    public int dimensionInterval = 0;
    public int sizeForDimensionInterval = 0;
    public CellBoundary[] cellBoundariesForInterval = new CellBoundary[0];


    public WidgetLayoutDimension() {

    }


    /**
     * Order matters: the size calculation reads the chosen interval, and the boundary calculation
     * reads both.
     */
    public void adjustToSize(int size){
        this.determineDimensionInterval(size);
        this.calculateSizeForInterval(size);
        this.calculateCellBoundariesForInterval();
    }

    private void calculateSizeForInterval(int size){
        String intervalSize = this.sizes[this.dimensionInterval];
        if(intervalSize.endsWith("%")){
            // Strips the trailing percent sign; with "100%", a size of 604 stays 604.
            double percentageSize = Double.parseDouble(intervalSize.substring(0, intervalSize.length() -1));
            this.sizeForDimensionInterval = (int) (size * percentageSize / 100);
        } else {
            this.sizeForDimensionInterval = Integer.parseInt(intervalSize);
        }
    }

    private void calculateCellBoundariesForInterval(){
        int cellCount = this.cellCounts[this.dimensionInterval];

        if(this.cellBoundariesForInterval.length != cellCount){
            // One entry per edge, so twelve cells need thirteen entries.
            this.cellBoundariesForInterval = new CellBoundary[cellCount +1];
            for(int i=0; i< this.cellBoundariesForInterval.length; i++){
                this.cellBoundariesForInterval[i] = new CellBoundary();
            }
        }

        double spacing = this.spacings[this.dimensionInterval];
        double padding = this.paddings[this.dimensionInterval];

        // The space left for cells after both paddings and the eleven gaps; for size 604 this is
        // 604 - 16 - 88 = 500.
        double availableSize = this.sizeForDimensionInterval - padding*2 - spacing * (cellCount-1);

        this.cellBoundariesForInterval[0].prevEnd    = 0;
        this.cellBoundariesForInterval[0].boundary   = 0;
        this.cellBoundariesForInterval[0].nextBegin  = (int) padding;
        for(int cellIndex = 1; cellIndex < (cellCount); cellIndex++) {
            // Places the midpoint of the gap before cell cellIndex; for 604, cell 1 gives 8 +
            // 41.67 + 0 + 4 = 53.67, so prevEnd is 53 - 4 = 49 and nextBegin is 57.
            double cellBoundary =  (padding + availableSize * cellIndex / cellCount)
                                 + (cellIndex-1) * spacing + 0.5 * spacing;
            double prevCellEnd  = Math.floor(cellBoundary) - Math.floor(spacing / 2);
            double nextCellBegin = prevCellEnd + spacing;

            this.cellBoundariesForInterval[cellIndex].prevEnd    = (int) prevCellEnd;
            this.cellBoundariesForInterval[cellIndex].boundary   = (int) cellBoundary;
            this.cellBoundariesForInterval[cellIndex].nextBegin  = (int) nextCellBegin;
        }

        // The last edge ends the final cell at the inner padding, 596 for a size of 604, and
        // records the full size as nextBegin.
        this.cellBoundariesForInterval[cellCount].prevEnd   = this.sizeForDimensionInterval - (int) padding;
        this.cellBoundariesForInterval[cellCount].boundary  = this.sizeForDimensionInterval - (int) padding;
        this.cellBoundariesForInterval[cellCount].nextBegin = this.sizeForDimensionInterval;
    }


    /**
     * Determines which dimension interval to use based on the available size.
     *
     * @param size the available size in pixels
     */
    protected void determineDimensionInterval(int size){
        // Boundaries ascend, so the last match is the largest threshold not above size; 604
        // selects interval 1. A negative size matches none and leaves the previous interval in
        // place.
        for(int i=0; i < this.dimensionIntervalBoundaries.length; i++){
            if(size >= this.dimensionIntervalBoundaries[i]){
                this.dimensionInterval = i;
            }
        }
    }

    /**
     * Returns the size in pixels of a cell range starting at the given cell.
     * @param cell the index of the first cell
     * @param cellSpan the number of cells spanned
     * @return the size in pixels
     */
    public int getCellSize(int cell, int cellSpan){
        // Needs cell + cellSpan at most cellCount and a prior adjustToSize; after adjusting to
        // 604, cell 0 with span 2 gives 99 - 8 = 91.
        return this.cellBoundariesForInterval[cell + cellSpan].prevEnd -
               this.cellBoundariesForInterval[cell              ].nextBegin;
    }

    public int getCellBegin(int cell){
        return this.cellBoundariesForInterval[cell].nextBegin;
    }


    /**
     * Runs the 604-pixel case traced in the comments above and discards the computed size.
     */
    public static void main(String[] args){
        WidgetLayoutDimension dimension = new WidgetLayoutDimension();

        dimension.adjustToSize(604);

        dimension.getCellSize(0,2);

        System.out.println("*");
    }

}
