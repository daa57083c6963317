/*
 * Lays widgets out on a resizable pane as cells of a grid and tracks a selection among them.
 * attachWidget adds a bordered cell pane per widget and lets the positioner reassign every
 * widget's cell. Both layout passes then turn cells into pixel positions and sizes through the x
 * and y WidgetLayoutDimension objects, and resize listeners rerun the matching pass. The widgets
 * and widgetPanes lists are parallel by index, and the pane's children are the marker followed by
 * the cell panes in that same order.
 */
package com.obnenix.studio.widgets;

import com.obnenix.studio.apps.widgetapp.WidgetLayoutDimension;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Line;

public class WidgetBoard {

    private Pane pane = new Pane();


    private WidgetLayoutDimension xDimension = new WidgetLayoutDimension();
    private WidgetLayoutDimension yDimension = new WidgetLayoutDimension();

    private IWidgetPositioner widgetPositioner = new WidgetPositionerHardcoded();

    /**
     * widgets.get(i) and widgetPanes.get(i) always describe the same widget; every add and remove
     * updates both lists.
     */
    private List<AttachedWidget> widgets = new ArrayList<>();
    private List<Pane> widgetPanes = new ArrayList<>();
    /**
     * -1 means nothing is selected and the marker is hidden; otherwise this indexes both lists
     * above.
     */
    private int selectedWidgetIndex = -1;

    /**
     * Added as the pane's first child in the constructor, so cell panes start at child index 1.
     */
    private Line selectedWidgetMarker = new Line();


    public WidgetBoard(){
        System.out.println("Setting up WidgetBoard");

        initSelectedWidgetMarker(selectedWidgetMarker);

        pane.getChildren().add(selectedWidgetMarker);



        pane.setPrefWidth(10000);

        // Each resize rescales the horizontal dimension to the new width and then moves and
        // resizes every cell pane to match.
        pane.widthProperty().addListener((observable) -> {
            double paneWidth = pane.widthProperty().doubleValue();
            xDimension.adjustToSize((int) paneWidth);
            layoutHorizontally();
        });

        pane.heightProperty().addListener((observable) -> {
            double paneHeight = pane.heightProperty().doubleValue();

            yDimension.adjustToSize((int) paneHeight);
            layoutVertically();
        });





    }

    /**
     * Sets each cell pane's top and height from its row and row span, then moves the marker, which
     * sits under the selected pane.
     */
    private void layoutVertically() {
        for(int i=0; i<widgetPanes.size(); i++){
            AttachedWidget widget  = widgets.get(i);
            Pane widgetPane = widgetPanes.get(i);

            widgetPane.setLayoutY(yDimension.getCellBegin(widget.getRow()));
            widgetPane.setPrefHeight(yDimension.getCellSize(widget.getRow(), widget.getHeight()));
            widgetPane.requestLayout();
        }
        pane.requestLayout();

        positionSelectedWidgetMarker();
    }

    private void layoutHorizontally() {
        for(int i=0; i<widgets.size(); i++){
            AttachedWidget widget  = widgets.get(i);
            Pane widgetPane = widgetPanes.get(i);

            widgetPane.setLayoutX(xDimension.getCellBegin(widget.getCol()));
            widgetPane.setPrefWidth(xDimension.getCellSize(widget.getCol(), widget.getWidth()));
            widgetPane.requestLayout();
        }
        pane.requestLayout();
        positionSelectedWidgetMarker();
    }


    /**
     * The marker is a thick horizontal line drawn under the selected cell; it starts hidden until
     * a widget is selected.
     */
    private void initSelectedWidgetMarker(Line selectedWidgetMarker){
        selectedWidgetMarker.setStartX(0);
        selectedWidgetMarker.setStartY(0);
        selectedWidgetMarker.setEndX(100);
        selectedWidgetMarker.setEndY(0);
        selectedWidgetMarker.setStroke(Paint.valueOf("#666666"));
        selectedWidgetMarker.setStrokeWidth(8);
        selectedWidgetMarker.setVisible(false);

        selectedWidgetMarker.setLayoutX(10);
        selectedWidgetMarker.setLayoutY(10);

    }

    public Node getRootView() {
        return pane;
    }

    public List<AttachedWidget> getAttachedWidgets(){
        return this.widgets;
    }

    /**
     * Adds the widget and its cell pane to both lists and to the pane's children in the same
     * order. position() then recomputes the cells of all widgets from the count, so the row,
     * column, width and height the caller set are replaced, and every cell pane is laid out again.
     */
    public void attachWidget(AttachedWidget widget){
        widgets.add(widget);

        Pane cellPane = new Pane();
        cellPane.setStyle("-fx-border-color: #cccccc; -fx-background-color: #ffffff;");
        Node widgetView = widget.getWidget().getRootView(cellPane);
        cellPane.getChildren().add(widgetView);

        widgetPanes.add(cellPane);

        pane.getChildren().add(cellPane);

        widgetPositioner.position(widgets);

        layoutHorizontally();
        layoutVertically();

        cellPane.setPrefWidth(xDimension.getCellSize(widget.getCol(), widget.getWidth()));
        cellPane.setLayoutX(xDimension.getCellBegin(widget.getCol()));

        cellPane.setPrefHeight(yDimension.getCellSize(widget.getRow(), widget.getHeight()));
        cellPane.setLayoutY(yDimension.getCellBegin(widget.getRow()));
    }

    /**
     * From no selection this moves to index 0; at the last widget it stays put, so with three
     * widgets index 2 remains 2.
     */
    public void selectNextWidget() {
        if(!hasWidgets()){
            selectNoWidget();
            return;
        }

        if(this.selectedWidgetIndex < widgets.size()-1){
            this.selectedWidgetIndex++;
        }

        positionSelectedWidgetMarker();
    }

    /**
     * Stops at index 0; when nothing is selected the index stays -1, so the marker stays hidden.
     */
    public void selectPreviousWidget() {
        if(!hasWidgets()){
            selectNoWidget();
            return;
        }

        if(this.selectedWidgetIndex > 0){
            this.selectedWidgetIndex--;
        }

        positionSelectedWidgetMarker();
    }


    public void selectNoWidget(){
        this.selectedWidgetIndex = -1;
        positionSelectedWidgetMarker();
    }

    private boolean hasWidgets(){
        return widgets.size() > 0;
    }


    /**
     * Places the line along the bottom edge of the selected cell, as long as the cell's preferred
     * width, and gives that cell focus.
     */
    private void positionSelectedWidgetMarker(){
        if(this.selectedWidgetIndex == -1){
            selectedWidgetMarker.setVisible(false);
            return;
        }

        Pane selectedWidgetPane = this.widgetPanes.get(this.selectedWidgetIndex);

        selectedWidgetMarker.setLayoutX(selectedWidgetPane.getLayoutX());
        selectedWidgetMarker.setLayoutY(selectedWidgetPane.getLayoutY() + selectedWidgetPane.getHeight());
        selectedWidgetMarker.setEndX(selectedWidgetPane.getPrefWidth());
        selectedWidgetMarker.setVisible(true);

        selectedWidgetPane.requestFocus();
    }


    /**
     * The child, the cell pane and the widget are removed together so the parallel lists stay
     * aligned. The widget's shutdown is called, and the remaining widgets are repositioned for the
     * smaller count before the layout passes run.
     */
    public void removeSelectedWidget(){
        if(this.widgets.size() > 0 && this.selectedWidgetIndex != -1){
            this.pane.getChildren().remove(selectedWidgetIndex + 1); //add 1 for the selectedWidgetMarker child.
            this.widgetPanes.remove(this.selectedWidgetIndex);

            AttachedWidget selectedWidget = this.widgets.remove(this.selectedWidgetIndex);
            selectedWidget.getWidget().shutdown();

            this.widgetPositioner.position(this.widgets);

            // Moves the selection to the previous widget; removing index 0 keeps index 0, which
            // points at the next widget, and with none left the selection is cleared.
            selectPreviousWidget();
            layoutHorizontally();
            layoutVertically();
        }
    }

    /**
     * Does nothing when no widget is selected.
     */
    public void showSelectedWidgetOptions(){
        if(this.selectedWidgetIndex == -1) return;

        this.widgets.get(this.selectedWidgetIndex).getWidget().showOptions();
    }



}
