/*
 * Chart dashboard app. It keeps data source definitions, places chart views in a four-column grid,
 * and runs one background thread per view whose updates are applied on the JavaFX thread. init
 * registers the chart kinds and builds a toolbar that receives the app's definition and attachment
 * lists and its grid. Configurations are saved as semicolon-separated lines and restored from a
 * local file or a URL through parseConfig, which recreates definitions and calls attachDataView
 * for each view line. close stops every view thread the app started.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.apps.AssetLoader;
import com.obnenix.studio.apps.IApp;
import com.obnenix.studio.apps.dataapp.dataviews.AreaChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.BarChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.IDataView;
import com.obnenix.studio.apps.dataapp.dataviews.LineChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.PieChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.ScatterChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.StackedBarChartDataView;
import com.obnenix.studio.apps.dataapp.dataviews.TimeSeriesChartDataView;
import com.obnenix.studio.datasource.CsvFileDataSource;
import com.obnenix.studio.datasource.CsvHttpDataSource;
import com.obnenix.studio.datasource.DataSourceDef;
import com.obnenix.studio.datasource.DataViewThread;
import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * This app can visualize data from various sources, via various protocols, as different views.
 */
public class DataApp implements IApp {

    private String id    = null;
    private String title = null;
    private VBox rootView = null;

    private List<DataSourceDef> dataSourceDefs = new ArrayList<>();
    /**
     * Chart kinds offered through the toolbar; each entry pairs a factory taking a title with a
     * display name.
     */
    private List<DataViewDef> xyChartDefs      = new ArrayList<>();
    /**
     * Grid cell of every attached view, in attach order. attachDataView reads the last entry to
     * find the next cell, and saveConfig writes one line per entry.
     */
    private List<DataViewAttachment> dataViewAttachments = new ArrayList<>();
    /**
     * Threads started by attachDataView, kept so that close can stop them.
     */
    private List<DataViewThread> dataViewThreads = new ArrayList<>();

    private String appDir            = null;
    private AssetLoader assetLoader  = null;
    private Stage parentStage        = null;
    private GridPane gridPane        = new GridPane();

    public DataApp(String title, String appDir, Stage parentStage){
        this.title   = title;
        this.appDir  = appDir;
        this.parentStage = parentStage;
        this.assetLoader = new AssetLoader(this.appDir);
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Must run before getRootView, which returns null until then. The toolbar builder gets the
     * same list instances and grid the app uses, so anything it adds to them is visible to
     * saveConfig and attachDataView.
     */
    @Override
    public void init(String id) {
        this.id = id;

        //init xy chart defs
        this.xyChartDefs.add(new DataViewDef((title) -> {return new LineChartDataView(title);},             "Line Chart"));
        this.xyChartDefs.add(new DataViewDef((title) -> {return new ScatterChartDataView(title);},          "Scatter Chart"));
        this.xyChartDefs.add(new DataViewDef((title) -> {return new AreaChartDataView(title);},             "Area Chart"));

        //init grid pane
        this.gridPane.setPrefSize(800, 800);

        //Create Tool Bar with various buttons.
        ToolBar toolBar = new ToolBarBuilder(this.parentStage, this, this.assetLoader).buildToolBar(
                this.dataSourceDefs, this.xyChartDefs, this.dataViewAttachments, this.gridPane);

        //define overall data app layout.
        this.rootView = new VBox(toolBar, this.gridPane);

        //print confirmation that app is initialized
        System.out.println(getTitle() + "(" + getId() +") initialized");
    }

    /**
     * Stops each view thread; the list is not cleared and the views stay in the grid.
     */
    public void close() {
        this.dataViewThreads.forEach(DataViewThread::stopThread);
        System.out.println(getTitle() + "(" + getId() + ") closed");
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public Node getRootView() {
        return this.rootView;
    }


    private static void addRecord(List<Map> data, double x, double y) {
        Map map = new HashMap();
        map.put("x", x);
        map.put("y", y);
        data.add(map);
    }


    /**
     * Writes UTF-8 lines with ';' between fields. parseConfig splits on ';' and StringTokenizer
     * drops empty tokens, so names, paths and formats must be non-empty and free of ';' to read
     * back correctly. If an IOException occurs, the trace is printed and the file may be left
     * partly written.
     */
    public void saveConfig() {
        System.out.println("Saving...");

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Save Data Studio Configuration");

        //Show save file dialog
        File file = fileChooser.showSaveDialog(this.parentStage);
        if (file == null) {
            return;
        }
        System.out.println(file.getAbsolutePath());

        try(FileOutputStream out = new FileOutputStream(file)){
            //write data source definitions
            for(DataSourceDef dataSourceDef : this.dataSourceDefs){
                System.out.println("Data source protocol: " + dataSourceDef.getProtocol());
                // Embedded sources are left out by protocol number. A file source is written as,
                // for example, ds;sales;2;<path>;<format>.
                if(dataSourceDef.getProtocol() == DataSourceDef.EMBEDDED) continue;

                out.write("ds;".getBytes("UTF-8"));
                out.write(dataSourceDef.getName().getBytes("UTF-8"));
                out.write(";".getBytes("UTF-8"));
                out.write(("" + dataSourceDef.getProtocol()).getBytes("UTF-8"));
                out.write(";".getBytes("UTF-8"));
                out.write(dataSourceDef.getPath().getBytes("UTF-8"));
                out.write(";".getBytes("UTF-8"));
                out.write(dataSourceDef.getDataFormat().getBytes("UTF-8"));
                out.write("\n".getBytes("UTF-8"));
            }

            //write data view attachments (which data views are attached to which data sources)
            for(DataViewAttachment dataViewAttachment : this.dataViewAttachments){
                // Format: dva;<data source name>;<data view id>;<title>. The view id is read back
                // as the view type, such as "LineChart", so it must match a name parseConfig
                // recognises. Views of protocol 1 sources are skipped like their sources.
                String dataSourceName = dataViewAttachment.getDataView().getDataSource().getName();
                // The match to an embedded source is by name, so views of any source sharing that
                // name are skipped as well.
                if(this.dataSourceDefs.stream().anyMatch((ds) -> ds.getProtocol() == DataSourceDef.EMBEDDED && ds.getName().equals(dataSourceName))) continue;
                out.write("dva;".getBytes("UTF-8"));
                out.write(dataSourceName.getBytes("UTF-8"));
                out.write(";".getBytes("UTF-8"));
                out.write(dataViewAttachment.getDataView().getId().getBytes("UTF-8"));
                out.write(";".getBytes("UTF-8"));
                out.write(dataViewAttachment.getDataView().getDataViewTitle().getBytes("UTF-8"));
                out.write("\n".getBytes("UTF-8"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed definitions and views are added to those already present, since nothing is cleared
     * first. Cancelling the chooser returns before any parsing.
     */
    public void loadConfig() {
        System.out.println("Loading...");

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Load Data Studio Configuration");

        //Show open file dialog
        File file = fileChooser.showOpenDialog(this.parentStage);
        if (file == null) {
            System.out.println("No file selected");
            return;
        }

        // Decoded as UTF-8, the encoding saveConfig writes.
        try(BufferedReader bufferedReader = new BufferedReader(new FileReader(file.getAbsolutePath(), StandardCharsets.UTF_8))){
            // If an IOException occurs partway, it is printed, and the lines read before it have
            // already taken effect.
            this.parseConfig(bufferedReader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(file.getAbsolutePath());
    }

    /**
     * Reads the same line format as a saved file from the URL the user enters, decoded as UTF-8.
     */
    public void downloadConfig(){
        WebConfigDownloadDialog downloadDialog = new WebConfigDownloadDialog();
        downloadDialog.showAndWait();

        // showAndWait blocks until the dialog closes, and only an OK result leads to a request.
        if(downloadDialog.isOk()){
            System.out.println("Download dialog ok");
            String url = downloadDialog.getPath();

            // MalformedURLException is a subclass of IOException, so its catch must come first.
            // Either way the error is printed and nothing more is loaded.
            try {
                URLConnection urlConnection = new URL(url).openConnection();
                try(BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8))){
                    System.out.println("Parsing downloaded config...");
                    this.parseConfig(reader);
                    System.out.println("Parsing downloaded done");
                } //end try-with-resources
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("Download dialog not ok");
        }
    }

    /**
     * Handles each line by its first token: ds adds a source definition, dva creates a view and
     * attaches it, and other types are ignored. An empty line or one with too few fields makes
     * nextToken throw NoSuchElementException. A non-numeric protocol makes parseInt throw
     * NumberFormatException. Both are unchecked and stop the parse, leaving earlier lines applied.
     */
    private void parseConfig(BufferedReader bufferedReader) throws IOException {
        for (String line = bufferedReader.readLine(); line !=null; line = bufferedReader.readLine()) {
            System.out.println(line);
            StringTokenizer tok = new StringTokenizer(line, ";");
            String type = tok.nextToken();
            if("ds".equals(type)){
                String dsName = tok.nextToken();
                System.out.println(dsName);

                String protocolAsTextFromFile = tok.nextToken();
                System.out.println(protocolAsTextFromFile);
                int    protocol       = Integer.parseInt(protocolAsTextFromFile);
                System.out.println(protocol);

                String path           = tok.nextToken();
                System.out.println(path);

                String dataFormat     = tok.nextToken();
                System.out.println(dataFormat);

                DataSourceDef dataSourceDef = null;
                // Protocol 2 reads a CSV file and 3 reads CSV over HTTP. Any other value leaves
                // dataSourceDef null, and the line is skipped.
                if(protocol == DataSourceDef.FILE){
                    // The factory lambda captures path from this line, so each data source it
                    // builds uses the saved path.
                    dataSourceDef = new DataSourceDef(
                            dsName,
                            (name) -> { return new CsvFileDataSource(name, path);},
                            protocol,
                            path,
                            dataFormat
                    );
                } else if(protocol == DataSourceDef.HTTP){
                    dataSourceDef = new DataSourceDef(
                            dsName,
                            (name) -> { return new CsvHttpDataSource(name, path);},
                            protocol,
                            path,
                            dataFormat
                    );

                }
                if(dataSourceDef != null) this.dataSourceDefs.add(dataSourceDef);
            } else if("dva".equals(type)){
                String dataSourceName  = tok.nextToken();
                String dataViewName = tok.nextToken();
                DataSourceDef dataSourceDef = null;
                // The search does not break, so with duplicate names, as after loading twice, the
                // last match wins. A dva line must follow its source's ds line, or dataSourceDef
                // stays null and the attach call throws NullPointerException. saveConfig writes
                // all ds lines first, which keeps this order.
                for(DataSourceDef ds: dataSourceDefs){
                    if(ds.getName().equals(dataSourceName)){
                        dataSourceDef = ds;
                    }
                }
                String dataViewTitle = tok.nextToken();

                IDataView dataView = null;

                if(dataViewName.equals("LineChart")){
                    dataView = new LineChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("ScatterChart")){
                    dataView = new ScatterChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("PieChart")){
                    dataView = new PieChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("BarChart")){
                    dataView = new BarChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("AreaChart")){
                    dataView = new AreaChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("TimeSeriesChart")){
                    dataView = new TimeSeriesChartDataView(dataViewTitle);
                }
                if(dataViewName.equals("StackedBarChart")){
                    dataView = new StackedBarChartDataView();
                }

                this.attachDataView(this.dataViewAttachments, this.gridPane, dataSourceDef.getDataSource(), dataView);
            }
        }
    }

    /**
     * Places the view in the cell after the last attachment, filling columns 0 to 3 before moving
     * to the next row. After row 0, column 3 comes row 1, column 0; after row 2, column 1 comes
     * row 2, column 2. Only the last entry is read, so the list must stay in placement order.
     */
    public void attachDataView(List<DataViewAttachment> dataViewAttachments, GridPane gridPane, IDataSource dataSource, IDataView dataView){

        int colIndex = 0;
        int rowIndex = 0;
        DataViewAttachment lastDataViewAttachment = null;
        if(dataViewAttachments.size() > 0){
            lastDataViewAttachment = dataViewAttachments.get(dataViewAttachments.size() - 1);

            if(lastDataViewAttachment.getColIndex() < 3){
                colIndex = lastDataViewAttachment.getColIndex() + 1;
                rowIndex = lastDataViewAttachment.getRowIndex();
            } else {
                colIndex = 0;
                rowIndex = lastDataViewAttachment.getRowIndex() + 1;
            }
        }


        // The listener is handed to a background thread, so the chart update is posted to the
        // JavaFX application thread with Platform.runLater rather than run where the listener is
        // called.
        IDataSourceListener dataSourceListener = (updatedDataSource) -> {
            //make update of chart
            Platform.runLater(() -> {
                dataView.updateView(updatedDataSource);
            });
        };


        //start
        DataViewThread dataViewThread = new DataViewThread(10_000L, dataSource, dataSourceListener);
        // Daemon threads do not keep the JVM running once the application exits.
        dataViewThread.setDaemon(true);
        dataViewThread.start();
        // Recorded in the app's own list rather than the passed-in one, so close can stop it.
        this.dataViewThreads.add(dataViewThread);

        // The next call reads this entry to choose its cell, so it is added before any later
        // attach.
        dataViewAttachments.add(new DataViewAttachment(rowIndex, colIndex, dataView));
        gridPane.add(dataView.getRootView(), colIndex, rowIndex, 1, 1);
    }

    /**
     * Reached from the studio's Ctrl+G shortcut; it only prints a message.
     */
    public void showConfigDialog(){
        System.out.println("Showing Data App Config Dialog...");
    }

}
