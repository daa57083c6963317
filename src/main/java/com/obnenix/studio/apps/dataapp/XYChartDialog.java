/*
 * Builds dialog content for a chart: a free-text title, a data source and a data view, laid out
 * top to bottom with 10-pixel spacers between the groups. The source and view choice boxes hold
 * the names of definitions kept in parallel lists. Each setter rebuilds a box from its list so
 * that item i names element i, and the getSelected methods map the chosen index back. With the
 * no-argument constructor both lists stay empty until the setters are called.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.datasource.DataSourceDef;
import com.obnenix.studio.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class XYChartDialog extends Dialog {

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();
    private List<DataViewDef>   dataViewDefs   = new ArrayList<>();

    private TextField   titleTextField      = new TextField();

    private ChoiceBox   dataSourceChoiceBox    = new ChoiceBox();
    private ChoiceBox   visualizationChoiceBox = new ChoiceBox();

    private VBox rootView = null;


    public XYChartDialog(){
    }

    public XYChartDialog(List<DataSourceDef> dataSourceDefs, List<DataViewDef> dataViewDefs){
        this.dataSourceDefs = dataSourceDefs;
        this.dataViewDefs = dataViewDefs;

        // Going through the setters is what fills the choice boxes from the given lists.
        this.setDataSourceDefs(this.dataSourceDefs);
        this.setDataViewDefs(this.dataViewDefs);
    }

    @Override
    protected String getTitle() {
        return "Add X,Y Chart";
    }

    public String getDataViewTitle(){
        return this.titleTextField.getText();

    }

    /**
     * Replaces the source list and rebuilds the choice box; call it again after changing the list
     * so the indexes stay aligned.
     */
    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs){
        this.dataSourceDefs = dataSourceDefs;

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
     * No item is preselected, so until the user picks a source the index is -1, and List.get(-1)
     * throws IndexOutOfBoundsException; the same holds for getSelectedDataViewDef.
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

        Label titleLabel = new Label("Data View Title");
        VBox vspacerTitle = this.createVSpacer();

        Label dataSourceLabel = new Label("Select Data Source");

        VBox vspacerDataSource = this.createVSpacer();

        Label dataViewLabel = new Label("Select Data View");

        VBox rootView = new VBox();
        rootView.getChildren().add(titleLabel);
        rootView.getChildren().add(titleTextField);
        rootView.getChildren().add(vspacerTitle);

        rootView.getChildren().add(dataSourceLabel);
        rootView.getChildren().add(dataSourceChoiceBox);
        rootView.getChildren().add(vspacerDataSource);

        rootView.getChildren().add(dataViewLabel);
        rootView.getChildren().add(visualizationChoiceBox);

        rootView.setMinWidth(250);

        return rootView;
    }

    /**
     * Returns a new empty VBox with a minimum height of 10 on each call, since one node cannot
     * appear in the layout twice.
     */
    private VBox createVSpacer(){
        VBox vspacer1 = new VBox();
        vspacer1.setMinHeight(10);

        return vspacer1;
    }


}
