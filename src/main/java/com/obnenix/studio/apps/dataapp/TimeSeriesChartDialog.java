/*
 * Asks for a title and a data source for a new time series chart. Data source names fill the
 * choice box in list order, and the selected index maps back to the same definition. The view type
 * is not a user choice: getSelectedDataViewDef always returns one fixed definition whose factory
 * builds a TimeSeriesChartDataView.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.apps.dataapp.dataviews.TimeSeriesChartDataView;
import com.obnenix.studio.datasource.DataSourceDef;
import com.obnenix.studio.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class TimeSeriesChartDialog extends Dialog {

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();

    /**
     * The lambda receives the title passed to DataViewDef.getDataView and builds a new view with
     * it on each call.
     */
    private DataViewDef timeSeriesChartDataViewDef = new DataViewDef(
            (titleForDataView) -> new TimeSeriesChartDataView(titleForDataView),
            "Time Series Chart"
    );


    private TextField titleTextField      = new TextField();
    private ChoiceBox dataSourceChoiceBox = new ChoiceBox();

    private VBox rootView = null;

    public TimeSeriesChartDialog() {
    }

    public TimeSeriesChartDialog(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;
        this.setDataSourceDefs(this.dataSourceDefs);
    }

    @Override
    protected String getTitle() {
        return "Add Time Series Chart";
    }

    public String getDataViewTitle() {
        return this.titleTextField.getText();
    }

    /**
     * Keeps the passed list itself and clears the items before adding names, so choice box indices
     * stay equal to list indices.
     */
    public void setDataSourceDefs(List<DataSourceDef> dataSourceDefs) {
        this.dataSourceDefs = dataSourceDefs;

        this.dataSourceChoiceBox.getItems().clear();

        for(DataSourceDef dataSourceDef : this.dataSourceDefs) {
            this.dataSourceChoiceBox.getItems().add(dataSourceDef.getName());
        }

    }

    public void setDataViewDefs(List<DataViewDef> dataViewDefs) {
    }


    /**
     * Precondition: a source must be selected. Nothing is preselected, and an index of -1 makes
     * List.get throw.
     */
    public DataSourceDef getSelectedDataSourceDef() {
        int selectedDataSourceIndex = this.dataSourceChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataSourceDefs.get(selectedDataSourceIndex);
    }

    public DataViewDef getSelectedDataViewDef() {
        return this.timeSeriesChartDataViewDef;
    }


    @Override
    protected Node getDialogRootView() {

        Label titleLabel = new Label("Data View Title");
        VBox titleTextFieldSpacer = createVSpacer();


        Label dataSourceLabel = new Label("Select Data Source");

        // The title field and choice box are instance fields, so what is entered here reaches
        // getDataViewTitle and getSelectedDataSourceDef.
        VBox rootView = new VBox(titleLabel, this.titleTextField, titleTextFieldSpacer,
                dataSourceLabel, this.dataSourceChoiceBox
                );
        rootView.setMinWidth(250);

        return rootView;
    }

    private VBox createVSpacer() {
        VBox spacer = new VBox();
        spacer.setMinHeight(10);
        return spacer;
    }


}
