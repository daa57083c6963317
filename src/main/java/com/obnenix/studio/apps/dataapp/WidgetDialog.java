/*
 * Builds dialog content for choosing one data source and one data view, each from a choice box
 * filled with the names of definitions held in parallel lists. The setters replace a list and
 * rebuild its choice box so that item i names element i. The getSelected methods map the selected
 * index back to that element. The no-argument constructor leaves both lists empty, so the setters
 * must be called before the dialog offers any choices.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.datasource.DataSourceDef;
import com.obnenix.studio.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class WidgetDialog extends Dialog {

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();
    private List<DataViewDef>   dataViewDefs   = new ArrayList<>();

    private ChoiceBox   dataSourceChoiceBox    = new ChoiceBox();
    private ChoiceBox   visualizationChoiceBox = new ChoiceBox();

    private VBox rootView = null;


    public WidgetDialog(){
    }

    public WidgetDialog(List<DataSourceDef> dataSourceDefs, List<DataViewDef> dataViewDefs){
        this.dataSourceDefs = dataSourceDefs;
        this.dataViewDefs = dataViewDefs;

        // Calling the setters is what fills the choice boxes; assigning the fields alone would
        // leave them empty.
        this.setDataSourceDefs(this.dataSourceDefs);
        this.setDataViewDefs(this.dataViewDefs);
    }

    @Override
    protected String getTitle() {
        return "Add X,Y Chart";
    }

    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs){
        this.dataSourceDefs = dataSourceDefs;

        // Clearing first keeps the items in step with the new list when the setter is called
        // again.
        this.dataSourceChoiceBox.getItems().clear();
        for(DataSourceDef dataSourceDef : this.dataSourceDefs){
            this.dataSourceChoiceBox.getItems().add(dataSourceDef.getName());
        }
    }

    public void setDataViewDefs(List<DataViewDef> dataViewDefs){
        this.dataViewDefs = dataViewDefs;

        this.visualizationChoiceBox.getItems().clear();
        for(DataViewDef dataViewDef : this.dataViewDefs){
            this.visualizationChoiceBox.getItems().add(dataViewDef.getName());
        }
    }

    /**
     * Nothing is selected by default, so getSelectedIndex returns -1 until the user picks an item,
     * and List.get(-1) then throws IndexOutOfBoundsException; the same holds for
     * getSelectedDataViewDef.
     */
    public DataSourceDef getSelectedDataSourceDef(){
        int selectedIndex = this.dataSourceChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataSourceDefs.get(selectedIndex);
    }

    public DataViewDef getSelectedDataViewDef(){
        int selectedIndex = this.visualizationChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataViewDefs.get(selectedIndex);
    }



    @Override
    protected Node getDialogRootView() {

        Label dataSourceLabel = new Label("Select Data Source");

        VBox vspacer1 = new VBox();
        vspacer1.setMinHeight(10);


        Label dataViewLabel = new Label("Select Data View");



        VBox rootView = new VBox();
        rootView.getChildren().add(dataSourceLabel);
        rootView.getChildren().add(dataSourceChoiceBox);

        rootView.getChildren().add(vspacer1);
        rootView.getChildren().add(dataViewLabel);
        rootView.getChildren().add(visualizationChoiceBox);

        rootView.setMinWidth(250);

        return rootView;
    }


}
