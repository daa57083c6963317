/*
 * Asks for a title and one of the known data sources for a new pie chart. setDataSourceDefs keeps
 * the given list and refills the choice box with each definition's name in list order. That lets
 * getSelectedDataSourceDef map the selected index straight back to the definition.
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

public class PieChartDialog extends Dialog {

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();

    private TextField dataViewTitleTextField = new TextField();

    private ChoiceBox dataSourceChoiceBox = new ChoiceBox();

    private VBox rootView = null;

    /**
     * Leaves the choice box empty until setDataSourceDefs is called.
     */
    public PieChartDialog() {
    }

    public PieChartDialog(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;
        this.setDataSourceDefs(this.dataSourceDefs);
    }

    @Override
    protected String getTitle() {
        return "Add Pie Chart";
    }

    public String getDataViewTitle() {
        return this.dataViewTitleTextField.getText();
    }

    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;

        // Clearing first keeps indices aligned when the list is set again. The items are names
        // only.
        this.dataSourceChoiceBox.getItems().clear();

        for(DataSourceDef dataSourceDef : this.dataSourceDefs) {
            this.dataSourceChoiceBox.getItems().add(dataSourceDef.getName());
        }

    }


    /**
     * Precondition: a source must be selected, since nothing is preselected. Picking the third
     * name gives index 2 and dataSourceDefs.get(2). No selection gives -1 and an
     * IndexOutOfBoundsException.
     */
    public DataSourceDef getSelectedDataSourceDef() {
        int selectedDataSourceIndex = this.dataSourceChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataSourceDefs.get(selectedDataSourceIndex);
    }



    @Override
    protected Node getDialogRootView() {

        Label titleLabel = new Label("Data View Title");
        VBox titleTextFieldSpacer = createVSpacer();


        Label dataSourceLabel = new Label("Select Data Source");


        VBox rootView = new VBox(titleLabel, this.dataViewTitleTextField, titleTextFieldSpacer,
                dataSourceLabel, this.dataSourceChoiceBox);
        rootView.setMinWidth(250);

        return rootView;
    }

    private VBox createVSpacer() {
        VBox spacer = new VBox();
        spacer.setMinHeight(10);
        return spacer;
    }

}
