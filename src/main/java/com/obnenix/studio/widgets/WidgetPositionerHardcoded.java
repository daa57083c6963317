/*
 * Assigns fixed cell layouts on a grid twelve cells across and down, chosen only by how many
 * widgets there are, for one to four widgets.
 */
package com.obnenix.studio.widgets;

import java.util.ArrayList;
import java.util.List;

public class WidgetPositionerHardcoded implements IWidgetPositioner {

    /**
     * Cell placement in grid units: the column and row of the top-left cell plus the span in each
     * direction.
     */
    private static class Position {
        public int col = 0;
        public int row = 0;
        public int width = 0;
        public int height = 0;

        public Position(){

        }

        public Position(int col, int row, int width, int height){
            this.col = col;
            this.row = row;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Index n holds the layout for n + 1 widgets, with one Position per widget in list order.
     */
    private List<List<Position>> widgetPositions = new ArrayList<>();

    /**
     * For three widgets, for example, the first fills the left half and the second and third split
     * the right half into top and bottom.
     */
    public WidgetPositionerHardcoded(){
        List<Position> positions = null;

        positions = new ArrayList<>();
        positions.add(new Position(0, 0, 12, 12));
        this.widgetPositions.add(positions);

        positions = new ArrayList<>();
        positions.add(new Position(0, 0, 6, 12));
        positions.add(new Position(6, 0, 6, 12));
        this.widgetPositions.add(positions);

        positions = new ArrayList<>();
        positions.add(new Position(0, 0, 6, 12));
        positions.add(new Position(6, 0, 6, 6));
        positions.add(new Position(6, 6, 6, 6));
        this.widgetPositions.add(positions);

        positions = new ArrayList<>();
        positions.add(new Position(0, 0, 6, 6));
        positions.add(new Position(6, 0, 6, 6));
        positions.add(new Position(0, 6, 6, 6));
        positions.add(new Position(6, 6, 6, 6));
        this.widgetPositions.add(positions);
    }

    @Override
    public void position(List<AttachedWidget> widgets) {

        // An empty list has nothing to place; more than four widgets throws.
        if(widgets.isEmpty()) return;
        List<Position> positions = this.widgetPositions.get(widgets.size() - 1);

        // Loops over the layout's entries, whose count equals the widget count, and overwrites
        // each widget's placement in place.
        for(int i=0; i<positions.size(); i++){
            Position layoutPosition = positions.get(i);
            AttachedWidget widget = widgets.get(i);

            widget.setCol(layoutPosition.col);
            widget.setRow(layoutPosition.row);
            widget.setWidth(layoutPosition.width);
            widget.setHeight(layoutPosition.height);
        }
    }


}
