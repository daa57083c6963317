/*
 * Asks only which known data source a new stacked bar chart should read; there is no title field.
 * The choice box lists each definition's name in list order, so the selected index maps back to
 * the definition at the same position.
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

public class StackedBarChartDialog extends Dialog {

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();


    private ChoiceBox dataSourceChoiceBox = new ChoiceBox();

    private VBox rootView = null;

    public StackedBarChartDialog() {
    }

    public StackedBarChartDialog(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;
        this.setDataSourceDefs(this.dataSourceDefs);
    }


    @Override
    protected String getTitle() {
        return "Add Stacked Bar Chart";
    }


    /**
     * Keeps the passed list itself and clears the choice box before refilling, so repeated calls
     * never leave stale names.
     */
    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;

        this.dataSourceChoiceBox.getItems().clear();

        for(DataSourceDef dataSourceDef : this.dataSourceDefs) {
            this.dataSourceChoiceBox.getItems().add(dataSourceDef.getName());
        }

    }


    /**
     * No entry is preselected. With no selection the index is -1, and List.get throws.
     */
    public DataSourceDef getSelectedDataSourceDef() {
        int selectedDataSourceIndex = this.dataSourceChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataSourceDefs.get(selectedDataSourceIndex);
    }



    @Override
    protected Node getDialogRootView() {

        Label dataSourceLabel = new Label("Select Data Source");


        VBox rootView = new VBox(dataSourceLabel, this.dataSourceChoiceBox);
        rootView.setMinWidth(250);

        return rootView;
    }
}
