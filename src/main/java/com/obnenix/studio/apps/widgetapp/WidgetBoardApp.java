/*
 * Lays out user-defined widget tiles on an absolute-position pane, using a twelve-cell grid per
 * axis computed by two WidgetLayoutDimension objects. showConfigDialog collects new widget
 * definitions, creates a bordered tile for each and places it from the current cell boundaries.
 * The width and height listeners recompute the boundaries whenever the pane resizes and then
 * re-place every tile. widgetDefs and widgetNodes are parallel lists kept in step by index. Tile
 * placement reads a dimension's boundary array, so that axis must have been adjusted by a resize
 * before tiles can be sized from it.
 */
package com.obnenix.studio.apps.widgetapp;

import com.obnenix.studio.ObnenixStudio;
import com.obnenix.studio.apps.IApp;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class WidgetBoardApp implements IApp{

    private ObnenixStudio obnenixStudio = null;
    /**
     * Accumulates the rows, columns and widget definitions accepted in the config dialog.
     */
    private WidgetBoardConfig config = new WidgetBoardConfig();

    /**
     * Horizontal and vertical cell geometry; each is recomputed from the pane's current width or
     * height before tiles are positioned along that axis.
     */
    private WidgetLayoutDimension xDimension = new WidgetLayoutDimension();
    private WidgetLayoutDimension yDimension = new WidgetLayoutDimension();

    /**
     * A plain Pane does no layout of its own, so each tile's layoutX/layoutY and preferred size
     * set below decide where it sits.
     */
    private Pane       gridPane = new Pane();
    private VBox       rootView = new VBox(gridPane);

    private List<WidgetDef> widgetDefs  = new ArrayList<>();
    /**
     * Entry i is the tile created for widgetDefs entry i; both lists are appended together in the
     * same loop step in showConfigDialog, which keeps the index pairing valid for the listeners.
     */
    private List<Pane>      widgetNodes = new ArrayList<>();


    public WidgetBoardApp(ObnenixStudio obnenixStudio) {
        this.obnenixStudio = obnenixStudio;
        this.gridPane.setPrefHeight(30000);

        //now when the grid pane is resized, for each widget its container is adjusted
        this.gridPane.widthProperty().addListener((observable) -> {
            double width = gridPane.widthProperty().doubleValue();

            // The boundaries must be recomputed before the loop, since getCellBegin and
            // getCellSize read them; the cast truncates a fractional width, so 604.7 becomes 604.
            this.xDimension.adjustToSize((int)width);

            for (int i=0; i<this.widgetNodes.size(); i++) {
                WidgetDef widgetDef = widgetDefs.get(i);
                Pane      widgetPane = this.widgetNodes.get(i);

                // A tile starts at its column's nextBegin, that is, after the left padding or
                // after the gap before that column.
                int xBegin = xDimension.getCellBegin(widgetDef.getCol());
                widgetPane.setLayoutX(xBegin);

                // The width spans from the start of column col to the end of column col+width-1;
                // at a width of 604, col 0 with width 2 gives 99 - 8 = 91 pixels.
                int     xSize = xDimension.getCellSize(widgetDef.getCol(), widgetDef.getWidth());
                widgetPane.setPrefWidth(xSize);
                widgetPane.requestLayout();
                System.out.println("w[" + i + "] (" + xBegin + ", " + xSize + ")<"+widgetPane.prefWidthProperty().doubleValue()+">");
            }

            gridPane.requestLayout();
        });

        this.gridPane.heightProperty().addListener((observable) -> {
            double height = gridPane.heightProperty().doubleValue();

            // The same recomputation for rows, driven by height; row and height come from each
            // WidgetDef just as col and width do.
            this.yDimension.adjustToSize((int)height);

            for (int i=0; i<this.widgetNodes.size(); i++) {
                WidgetDef widgetDef = widgetDefs.get(i);
                Pane      widgetPane = this.widgetNodes.get(i);

                int yBegin = yDimension.getCellBegin(widgetDef.getRow());
                widgetPane.setLayoutY(yBegin);

                int ySize  = yDimension.getCellSize(widgetDef.getRow(), widgetDef.getHeight());
                widgetPane.setPrefHeight(ySize);
                widgetPane.requestLayout();

                System.out.println("h[" + i + "] (" + yBegin + ", " + ySize + ")");
            }

            gridPane.requestLayout();
        });

    }

    @Override
    public String getId() {
        return "WidgetId";
    }

    @Override
    public void init(String id) {
        System.out.println("widgets initialized");
    }

    @Override
    public String getTitle() {
        return "Widgets";
    }

    @Override
    public Node getRootView() {
        return this.rootView;
    }

    @Override
    public void saveConfig() {
        System.out.println("Saving Widgets config");
    }

    @Override
    public void loadConfig() {
        System.out.println("Loading Widgets config");
    }

    @Override
    public void showConfigDialog() {
        System.out.println("Showing Widget Board App Config Dialog...");
        WidgetBoardConfigDialog configDialog = new WidgetBoardConfigDialog();
        configDialog.showAndWait();

        // Settings and widgets are applied only when the dialog reports ok; otherwise the board is
        // left unchanged.
        if(configDialog.isOk()){
            try {
                // getRows parses the rows field and throws on empty or non-numeric text before
                // setRows runs; if rows parse but columns do not, the new row count is kept and
                // the column count is not.
                this.config.setRows(configDialog.getRows());
                this.config.setCols(configDialog.getCols());
            } catch (NumberFormatException e) {
                // The earlier value stays, and the new widgets are still placed.
            }

            // The dialog is created fresh above, so this list holds only the widgets added during
            // this showing, and appending them does not duplicate earlier ones.
            ObservableList<WidgetDef> newWidgetDefs = configDialog.getWidgetDefs();
            this.config.getWidgetDefs().addAll(configDialog.getWidgetDefs());

            for(WidgetDef widgetDef : newWidgetDefs){
                System.out.println(widgetDef.getTitle());

                this.widgetDefs.add(widgetDef);

                // Each tile is a Pane with its title label at its top-left corner. Tile geometry
                // comes from the current dimensions, so getCellSize throws
                // ArrayIndexOutOfBoundsException if that axis has not yet been adjusted, or if
                // col+width or row+height exceeds twelve.
                Label               titleLabel = new Label(widgetDef.getTitle());
                titleLabel.setStyle("-fx-border-color: #0000ff; -fx-background-color: #ffffff;");
                Pane                cellTile   = new Pane();

                System.out.println("cellTile.isResizable() = " + cellTile.isResizable());

                cellTile.setStyle("-fx-border-color: #cccccc; -fx-background-color: #ffffff;");
                cellTile.getChildren().add(titleLabel);

                cellTile.setPrefWidth(this.xDimension.getCellSize(widgetDef.getCol(), widgetDef.getWidth()));
                cellTile.setLayoutX(this.xDimension.getCellBegin(widgetDef.getCol()));

                cellTile.setPrefHeight(this.yDimension.getCellSize(widgetDef.getRow(), widgetDef.getHeight()));
                cellTile.setLayoutY(this.yDimension.getCellBegin(widgetDef.getRow()));




                // Appending to widgetNodes at the same point as widgetDefs keeps the index pairing
                // that the resize listeners rely on.
                this.widgetNodes.add(cellTile);
                this.gridPane.getChildren().add(cellTile);
            }

            this.gridPane.requestLayout();
        }
    }

    @Override
    public void close() {
        System.out.println("Closing Widgets tab");
    }
}
