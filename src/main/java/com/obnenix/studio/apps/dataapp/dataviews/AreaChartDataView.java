/*
 * Plots rows from a data source on an area chart as points grouped into one series per "dsId"
 * value. The constructor builds the chart on two numeric axes and wraps it in the TitledPane that
 * getRootView returns. Each updateView walks the source's navigator, reads "dsId", "x" and "y"
 * from each row and appends a point to the matching series. Points therefore accumulate across
 * calls.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;

public class AreaChartDataView implements IDataView {

    private String     dataViewTitle  = null;
    private IDataSource dataSource     = null;
    private Node rootView     = null;
    private AreaChart areaChart      = null;

    /**
     * Maps each dsId to its series, so later rows and later updateView calls add to that series
     * instead of creating a duplicate.
     */
    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public AreaChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.areaChart = this.createAreaChart();

        this.rootView = this.createTitledPane();
    }


    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, areaChart);
    }


    @Override
    public String getId() {
        return "AreaChart";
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

        // next() runs before the getters, so they read the row just moved to; a row with dsId "a",
        // x 3, y 12 becomes point (3, 12) in series "a".
        while(navigator.hasNext()){
            navigator.next();

            String dsId = navigator.getString("dsId");

            XYChart.Series series = this.dataSeriesMap.get(dsId);
            if(series == null){
                series = new XYChart.Series();
                series.setName(dsId);
                this.areaChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            double x = navigator.getDouble("x");
            double y = navigator.getDouble("y");

            series.getData().add(new XYChart.Data(x, y));
        }

    }


    @Override
    public Node getRootView() {
        return this.rootView;
    }


    private AreaChart createAreaChart() {
        NumberAxis xAxis = new NumberAxis();
        xAxis.setLabel("No of Days");

        NumberAxis yAxis = new NumberAxis();
        yAxis.setLabel("Dollar Price");

        AreaChart areaChart = new AreaChart(xAxis, yAxis);

        return areaChart;
    }
}
