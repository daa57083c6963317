/*
 * Builds the data app's toolbar: buttons that add file or web data sources, buttons that add chart
 * views, and Save, Load and Download buttons that delegate to DataApp. Every handler closes over
 * the lists and grid passed to buildToolBar. A source added by a data source button therefore
 * lands in dataSourceDefs and appears in any chart dialog opened afterwards. Each chart handler
 * shows a dialog and stops unless it was accepted. It then builds an IDataView and passes it, with
 * the selected definition's data source, to DataApp.attachDataView.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.apps.AssetLoader;
import com.obnenix.studio.apps.dataapp.dataviews.BarChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.IDataView;
import com.obnenix.studio.apps.dataapp.dataviews.PieChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.StackedBarChartDataView;
import com.obnenix.studio.datasource.CsvFileDataSource;
import com.obnenix.studio.datasource.CsvHttpDataSource;
import com.obnenix.studio.datasource.DataSourceDef;
import com.obnenix.studio.event.EventHandlerWithErrorReporting;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class ToolBarBuilder {

    private Stage    parentStage = null;
    private DataApp  dataApp     = null;
    /**
     * Loads the toolbar icons by asset path.
     */
    private AssetLoader assetLoader = null;



    public ToolBarBuilder(Stage parentStage, DataApp dataApp, AssetLoader assetLoader) {
        this.parentStage = parentStage;
        this.dataApp = dataApp;
        this.assetLoader = assetLoader;
    }


    /**
     * The lists are shared and mutated by the handlers, not copied. dataViewDefs reaches only the
     * time series and X,Y handlers.
     */
    public ToolBar buildToolBar(List<DataSourceDef> dataSourceDefs, List<DataViewDef> dataViewDefs,  List<DataViewAttachment> dataViewAttachments,
                                GridPane chartTilePane) {
        ToolBar toolBar = new ToolBar();

        // Each add-source handler receives dataSourceDefs and appends to it.
        addButtonToToolBar(toolBar,"+ File Data Source", "assets/iconmonstr-note-15-16.png", this.createAddFileDataSourceAction(dataSourceDefs));

        addButtonToToolBar(toolBar, "+ Web Data Source", "assets/iconmonstr-globe-3-16.png", this.createAddWebDataSourceAction(dataSourceDefs));

        // Separators split the toolbar into data sources, charts and configuration actions.
        toolBar.getItems().add(new Separator());

        ImageView buttonIcon = this.createImageView("assets/iconmonstr-database-1-16.png");

        addButtonToToolBar(toolBar, "+ Time Series Chart", "assets/iconmonstr-chart-20-16.png", this.createAddTimeSeriesDataViewAction(dataSourceDefs, dataViewDefs, dataViewAttachments, chartTilePane));

        addButtonToToolBar(toolBar, "+ X,Y Chart", "assets/iconmonstr-chart-20-16.png", this.createAddXYChartDataViewAction(dataSourceDefs, dataViewDefs, dataViewAttachments, chartTilePane));

        addButtonToToolBar(toolBar, "+ Pie Chart", "assets/iconmonstr-chart-13-16.png", this.createAddPieChartDataViewAction(dataSourceDefs, dataViewAttachments, chartTilePane));

        addButtonToToolBar(toolBar, "+ Bar Chart", "assets/iconmonstr-chart-4-16.png", this.createAddBarChartDataViewAction(dataSourceDefs, dataViewAttachments, chartTilePane));

        addButtonToToolBar(toolBar, "+ Stacked Bar Chart", "assets/iconmonstr-chart-4-16.png", this.createAddStackedBarChartDataViewAction(dataSourceDefs, dataViewAttachments, chartTilePane));



        toolBar.getItems().add(new Separator());

        // A null image path makes addButtonToToolBar build a text-only button.
        addButtonToToolBar(toolBar, "Save", null, createSaveConfigurationAction());
        addButtonToToolBar(toolBar, "Load", null, createLoadConfigurationAction());
        addButtonToToolBar(toolBar, "Download", null, createDownloadConfigurationAction());


        return toolBar;
    }

    /**
     * Loads the icon through the AssetLoader only when an image path is given, then attaches the
     * handler and appends the button, so buttons appear in call order.
     */
    private void addButtonToToolBar(ToolBar toolBar, String buttonText, String buttonImage,
                                    EventHandler<ActionEvent> actionEventHandler) {
        Button button = null;

        ImageView buttonIcon = null;
        if(buttonImage != null) {
            buttonIcon = this.createImageView(buttonImage);
            button = new Button(buttonText, buttonIcon);

        } else {
            button = new Button(buttonText);
        }

        button.setOnAction(actionEventHandler);
        toolBar.getItems().add(button);

    }


    /**
     * Delegates icon loading to the AssetLoader given at construction.
     */
    private ImageView createImageView(String imageFileName) {
        return this.assetLoader.loadImageView(imageFileName);
    }


    /**
     * The three configuration handlers ignore the event and call the matching DataApp method.
     */
    private EventHandler<ActionEvent> createSaveConfigurationAction() {
        return (event) -> {
            this.dataApp.saveConfig();
        };
    }

    private EventHandler<ActionEvent> createLoadConfigurationAction() {
        return (event) -> {
            this.dataApp.loadConfig();
        };
    }


    private EventHandler<ActionEvent> createDownloadConfigurationAction() {
        return (event) -> {
            this.dataApp.downloadConfig();
        };
    }


    /**
     * Runs inside EventHandlerWithErrorReporting. The dialog's answers are read only after
     * showAndWait returns, and only if it ended with OK; a cancel adds nothing.
     */
    private EventHandler<ActionEvent> createAddFileDataSourceAction(List<DataSourceDef> dataSourceDefs) {
        return new EventHandlerWithErrorReporting<>( (event) -> {
            FileDataSourceDialog dataSourceDialog = new FileDataSourceDialog(this.parentStage);
            dataSourceDialog.showAndWait();

            if(!dataSourceDialog.isOk()) {
                return;
            }

            String dataSourceName       = dataSourceDialog.getName();
            String dataSourcePath       = dataSourceDialog.getPath();
            String dataSourceDataFormat = dataSourceDialog.getSelectedDataFormat();

            // DataSourceDef gets a function from an id to a CsvFileDataSource over the chosen path
            // instead of a built source. It also gets the FILE kind, the path and the format.
            dataSourceDefs.add(new DataSourceDef(dataSourceName, (id) ->
                    new CsvFileDataSource(id, dataSourcePath), DataSourceDef.FILE,
                    dataSourcePath, dataSourceDataFormat));
        });
    }

    /**
     * Same flow as the file action, but with WebDataSourceDialog, which takes no parent stage.
     */
    private EventHandler<ActionEvent> createAddWebDataSourceAction(List<DataSourceDef> dataSourceDefs) {
        return new EventHandlerWithErrorReporting<>( (event) -> {
            WebDataSourceDialog dataSourceDialog = new WebDataSourceDialog();
            dataSourceDialog.showAndWait();

                if(!dataSourceDialog.isOk()) {
                    // user did not click Ok.
                    return;
                }

                String dataSourceName       = dataSourceDialog.getName();
                String dataSourcePath       = dataSourceDialog.getPath();
                String dataSourceDataFormat = dataSourceDialog.getSelectedDataFormat();

                // The entered path goes to a CsvHttpDataSource, and the definition is tagged HTTP.
                dataSourceDefs.add(new DataSourceDef(dataSourceName, (id) ->
                        new CsvHttpDataSource(id, dataSourcePath), DataSourceDef.HTTP, dataSourcePath, dataSourceDataFormat));


        });
    }

    /**
     * Unlike the data source actions, this handler is a plain lambda. Each click builds a new
     * dialog whose constructor fills the choice box from dataSourceDefs, so it shows the list as
     * it is at that moment.
     */
    private EventHandler<ActionEvent> createAddTimeSeriesDataViewAction(List<DataSourceDef> dataSourceDefs,
                                                                        List<DataViewDef> dataViewDefs,
                                                                        List<DataViewAttachment> dataViewAttachments,
                                                                         GridPane chartTilePane) {
        return (event) -> {
            TimeSeriesChartDialog dialog = new TimeSeriesChartDialog(dataSourceDefs);

            dialog.showAndWait();

            if(dialog.isOk()) {
                String dataViewTitle  = dialog.getDataViewTitle();
                DataSourceDef dataSourceDef = dialog.getSelectedDataSourceDef();

                // The time series dialog always returns its fixed definition, so the created view
                // is a TimeSeriesChartDataView carrying the entered title.
                DataViewDef dataViewDef = dialog.getSelectedDataViewDef();

                IDataView tileDataView = dataViewDef.getDataView(dataViewTitle);

                // attachDataView receives the shared attachments list and grid together with the
                // selected definition's data source.
                this.dataApp.attachDataView(dataViewAttachments, chartTilePane, dataSourceDef.getDataSource(), tileDataView);
            }
        };
    }


    private EventHandler<ActionEvent> createAddXYChartDataViewAction(List<DataSourceDef> dataSourceDefs,
                                                                     List<DataViewDef> dataViewDefs,
                                                                     List<DataViewAttachment> dataViewAttachments,
                                                                     GridPane chartTilePane) {
        return (event) -> {
            // This dialog also receives dataViewDefs, so the view type comes from the definition
            // the dialog reports as selected.
            XYChartDialog dialog = new XYChartDialog(dataSourceDefs, dataViewDefs);

            dialog.showAndWait();

            if(dialog.isOk()) {
                String dataViewTitle  = dialog.getDataViewTitle();
                DataSourceDef dataSourceDef = dialog.getSelectedDataSourceDef();

                DataViewDef dataViewDef = dialog.getSelectedDataViewDef();

                IDataView tileDataView = dataViewDef.getDataView(dataViewTitle);

                this.dataApp.attachDataView(dataViewAttachments,chartTilePane, dataSourceDef.getDataSource(), tileDataView);
            }
        };
    }



    private EventHandler<ActionEvent> createAddPieChartDataViewAction(List<DataSourceDef> dataSourceDefs,
                                                                      List<DataViewAttachment> dataViewAttachments,
                                                                      GridPane chartTilePane) {
        return (event) -> {
            // The no-argument constructor plus setDataSourceDefs fills the choice box the same way
            // as passing the list to the constructor.
            PieChartDialog dialog = new PieChartDialog();
            dialog.setDataSourceDefs(dataSourceDefs);

            dialog.showAndWait();

            if(dialog.isOk()) {
                String dataViewTitle  = dialog.getDataViewTitle();

                DataSourceDef dataSourceDef = dialog.getSelectedDataSourceDef();

                // The pie view is built directly here rather than through a DataViewDef.
                PieChartDataView tileDataView = new PieChartDataView(dataViewTitle);

                this.dataApp.attachDataView(dataViewAttachments, chartTilePane, dataSourceDef.getDataSource(), tileDataView);
            }
        };
    }


    private EventHandler<ActionEvent> createAddBarChartDataViewAction(List<DataSourceDef> dataSourceDefs,
                                                                      List<DataViewAttachment> dataViewAttachments,
                                                                      GridPane chartTilePane) {
        return (event) -> {
            // Same flow as the pie chart action, with BarChartDialog and BarChartDataView.
            BarChartDialog dialog = new BarChartDialog();
            dialog.setDataSourceDefs(dataSourceDefs);

            dialog.showAndWait();

            if(dialog.isOk()) {
                String dataViewTitle  = dialog.getDataViewTitle();

                DataSourceDef dataSourceDef = dialog.getSelectedDataSourceDef();

                BarChartDataView tileDataView = new BarChartDataView(dataViewTitle);

                this.dataApp.attachDataView(dataViewAttachments, chartTilePane, dataSourceDef.getDataSource(), tileDataView);
            }
        };
    }

    private EventHandler<ActionEvent> createAddStackedBarChartDataViewAction(List<DataSourceDef> dataSourceDefs,
                                                                             List<DataViewAttachment> dataViewAttachments,
                                                                             GridPane chartTilePane) {
        return (event) -> {
            StackedBarChartDialog dialog = new StackedBarChartDialog();
            dialog.setDataSourceDefs(dataSourceDefs);

            dialog.showAndWait();

            if(dialog.isOk()) {
                // Pressing OK without choosing a source makes getSelectedDataSourceDef throw,
                // since nothing is preselected.
                DataSourceDef dataSourceDef = dialog.getSelectedDataSourceDef();

                // Built without a title, since the stacked bar dialog asks for none.
                StackedBarChartDataView tileDataView = new StackedBarChartDataView();

                // The attachments list and grid passed to buildToolBar receive every new view
                // through attachDataView.
                this.dataApp.attachDataView(dataViewAttachments, chartTilePane, dataSourceDef.getDataSource(), tileDataView);
            }
        };
    }

}
