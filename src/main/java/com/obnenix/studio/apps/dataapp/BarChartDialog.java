/*
 * Form for adding a bar chart: a title text field and a choice box listing data source names. It
 * extends the project's Dialog by supplying the window title and the content node. After the
 * dialog closes, callers read the entered title and the chosen DataSourceDef.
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

public class BarChartDialog extends Dialog {


    private TextField dataViewTitleTextField = new TextField();
    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();
    private ChoiceBox dataSourceChoiceBox = new ChoiceBox();


    private VBox rootView = null;

    public BarChartDialog() {
    }

    public BarChartDialog(List<DataSourceDef> dataSourceDefs){
        this.dataSourceDefs = dataSourceDefs;
        this.setDataSourceDefs(this.dataSourceDefs);
    }

    @Override
    protected String getTitle() {
        return "Add Bar Chart";
    }

    public String getDataViewTitle(){
        return this.dataViewTitleTextField.getText();
    }

    /**
     * Replaces the list and rebuilds the choice box from it in the same order, so a choice box
     * index is also an index into dataSourceDefs.
     */
    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs){
        this.dataSourceDefs = dataSourceDefs;
        this.dataSourceChoiceBox.getItems().clear();
        for(DataSourceDef dataSourceDef : this.dataSourceDefs){
            this.dataSourceChoiceBox.getItems().add(dataSourceDef.getName());
        }
    }

    /**
     * Maps the selected index back into the list. With nothing selected the index is -1, so a
     * choice must exist before this is called.
     */
    public DataSourceDef getSelectedDataSourceDef(){
        int selectedIndex = this.dataSourceChoiceBox.getSelectionModel().getSelectedIndex();

        return this.dataSourceDefs.get(selectedIndex);
    }

    /**
     * Builds a new VBox on each call but reuses the field controls, so the typed title and the
     * selection carry over between calls. A 10-pixel spacer separates the title group from the
     * data source group, and the minimum width is 250.
     */
    @Override
    protected Node getDialogRootView() {
        Label dataViewTitleLabel = new Label("Data View Title");

        VBox vSpacer = this.createVSpacer();

        Label availableDataSourcesLabel = new Label("Select Data Source");

        VBox rootView = new VBox(dataViewTitleLabel, this.dataViewTitleTextField,
                vSpacer,
                availableDataSourcesLabel,
                this.dataSourceChoiceBox);

        rootView.setMinWidth(250);

        return rootView;
    }

    private VBox createVSpacer() {
        VBox vSpacer = new VBox();
        vSpacer.setMinHeight(10);
        return vSpacer;
    }





}
