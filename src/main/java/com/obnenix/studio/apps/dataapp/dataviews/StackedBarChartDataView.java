/*
 * Shows a data source's rows as a JavaFX stacked bar chart inside a titled pane. The constructor
 * builds the chart and the pane once. Each updateView call walks the source's navigator and merges
 * its rows into that same chart. Rows are grouped by their dsId column into one series each, and
 * every distinct x inside a series is one segment whose height is the row's y.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;

/**
 * A bar per x value (its category), with the y of each dsId stacked in it.
 */
public class StackedBarChartDataView implements IDataView {

    private String     dataViewTitle  = "Stacked Bar Chart";
    private IDataSource dataSource     = null;
    private Node rootView     = null;
    private StackedBarChart stackedBarChart = null;

    /**
     * Series by dsId, kept across updateView calls, so a dsId seen at an earlier poll reuses the
     * series already on the chart instead of getting a second one.
     */
    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public StackedBarChartDataView(){
        // The chart has to exist before the pane is built, because createTitledPane wraps the
        // stackedBarChart field.
        this.stackedBarChart = this.createStackedBarChart();

        this.rootView = this.createTitledPane();
    }

    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, stackedBarChart);
    }


    @Override
    public String getId() {
        return "StackedBarChart";
    }


    @Override
    public String getDataViewTitle() {
        return dataViewTitle;
    }


    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }


    /**
     * A row for a dsId and x already shown sets that segment's value; any other row adds one.
     */
    @Override
    public void updateView(IDataSource dataSource) {
        this.dataSource = dataSource;

        IDataSourceNavigator navigator = dataSource.getNavigator();

        while(navigator.hasNext()){
            navigator.next();

            String dsId = navigator.getString("dsId");

            XYChart.Series series = this.dataSeriesMap.get(dsId);
            if(series == null){
                series = new XYChart.Series();
                series.setName(dsId);
                this.stackedBarChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            String category = navigator.getString("x");
            double value    = navigator.getDouble("y");

            XYChart.Data segment = null;
            // Looks through the series' segments for one whose x equals this row's category; the
            // scan runs once per row, over every x the series already has.
            for(Object data : series.getData()){
                if(category.equals(((XYChart.Data) data).getXValue())){
                    segment = (XYChart.Data) data;
                }
            }

            // Rows north,Q1,1 then north,Q1,5: the first adds segment Q1 with 1, and the second
            // finds that segment and sets it to 5, so a bar shows the latest y for each dsId and
            // x, not a sum.
            if(segment == null){
                series.getData().add(new XYChart.Data(category, value));
            } else {
                segment.setYValue(value);
            }
        }

    }


    private StackedBarChart createStackedBarChart() {
        CategoryAxis xAxis = new CategoryAxis();

        NumberAxis yAxis = new NumberAxis();

        StackedBarChart stackedBarChart = new StackedBarChart(xAxis, yAxis);
        // animated, the category axis keeps its labels where the old spacing put them when a poll adds an x
        stackedBarChart.setAnimated(false);

        return stackedBarChart;
    }


    @Override
    public Node getRootView(){
        return this.rootView;
    }

}
