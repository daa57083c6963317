/*
 * Checks the 12-cell split of 604 pixels: the asserts imply padding of 8, a step of 49 between
 * cell starts (cell 42 plus gap 7, since two cells span 91), and a last cell that ends at 596.
 */
package com.obnenix.studio.apps.widgetapp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WidgetLayoutDimensionTest {

    @Test
    void twelveCellsBetweenPaddingsWithGapsBetweenCells() {
        WidgetLayoutDimension dimension = new WidgetLayoutDimension();
        dimension.adjustToSize(604);

        assertEquals(8, dimension.getCellBegin(0));
        assertEquals(57, dimension.getCellBegin(1));
        assertEquals(91, dimension.getCellSize(0, 2));
        assertEquals(596 - dimension.getCellBegin(11), dimension.getCellSize(11, 1));
    }
}
