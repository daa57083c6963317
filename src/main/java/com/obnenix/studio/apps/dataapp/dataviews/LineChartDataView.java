/*
 * Draws one line per "dsId" value from rows supplied by a data source. The constructor builds the
 * chart on two numeric axes and wraps it in the TitledPane returned by getRootView. updateView
 * walks the navigator once, reads "dsId", "x" and "y" from each row and appends the point to that
 * id's series. Repeated calls therefore extend the existing lines.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;

public class LineChartDataView implements IDataView {

    private String     dataViewTitle = null;
    private IDataSource dataSource = null;
    private Node rootView = null;
    private LineChart lineChart = null;

    /**
     * One series per dsId, reused across updateView calls so an id never gets a second line.
     */
    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public LineChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.lineChart = this.createLineChart();

        this.rootView = this.createTitledPane();
    }


    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, lineChart);
    }

    @Override
    public String getId() {
        return "LineChart";
    }


    @Override
    public String getDataViewTitle() {
        return dataViewTitle;
    }


    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }


    @Override
    public void updateView(IDataSource dataSource) {
        this.dataSource = dataSource;

        IDataSourceNavigator navigator = dataSource.getNavigator();

        // Writes a header to standard output, then each row's navigator index as the rows are
        // read.
        System.out.println("LineChart updating: ");

        while(navigator.hasNext()){

            navigator.next();

            System.out.println("index: " + navigator.getIndex());

            String dsId = navigator.getString("dsId");

            XYChart.Series series = this.dataSeriesMap.get(dsId);
            if(series == null){
                series = new XYChart.Series();
                series.setName(dsId);
                this.lineChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            double x = navigator.getDouble("x");
            double y = navigator.getDouble("y");

            // A row with dsId "b", x 7, y 40 appends point (7, 40) to line "b".
            series.getData().add(new XYChart.Data(x, y));
        }

    }


    @Override
    public Node getRootView() {
        return this.rootView;
    }


    private LineChart createLineChart() {

        NumberAxis xAxis = new NumberAxis();
        xAxis.setLabel("No of Days");

        NumberAxis yAxis = new NumberAxis();
        yAxis.setLabel("Dollar Price");

        LineChart lineChart = new LineChart(xAxis, yAxis);

        return lineChart;

    }
}
