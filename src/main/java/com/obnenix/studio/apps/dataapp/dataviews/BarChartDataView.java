/*
 * Shows a bar chart with one bar per "dsId" value, sized by the sum of the "x" column over the
 * rows with that id. updateView makes two passes. It first totals the navigator's rows into a map,
 * then adds one category item per id to a series kept in dataSeriesMap. The chart, on a category
 * axis and a numeric axis, sits inside the TitledPane that getRootView returns.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;

public class BarChartDataView implements IDataView {

    private String     dataViewTitle  = null;
    private IDataSource dataSource     = null;
    private Node rootView     = null;
    private BarChart barChart      = null;

    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public BarChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.barChart = this.createBarChart();

        this.rootView = this.createTitledPane();
    }

    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, barChart);
    }


    @Override
    public String getId() {
        return "BarChart";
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

        // Raw map from dsId to its running Double total, built fresh on each call, so the totals
        // cover only this update's rows.
        Map totals = new HashMap();

        IDataSourceNavigator navigator = dataSource.getNavigator();

        // sum the "x" values per data source id
        while(navigator.hasNext()){
            navigator.next();

            String dsId = navigator.getString("dsId");
            Double total = (Double) totals.get(dsId);
            if(total == null){
                total = 0D;
            }

            // Example: rows (a, x 2), (b, x 5), (a, x 3) leave a = 5.0 and b = 5.0.
            totals.put(dsId, total.doubleValue() + navigator.getDouble("x"));
        }

        Set<String> dataSourceIds = totals.keySet();
        // HashMap key order is unspecified, so the order in which new series join the chart is
        // too. When a series is already in dataSeriesMap, another item is appended to it; the
        // earlier item is not replaced.
        for(String dsId : dataSourceIds){
            XYChart.Series series = this.dataSeriesMap.get(dsId);
            if(series == null){
                series = new XYChart.Series();
                series.setName(dsId);
                this.barChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            double value = (Double) totals.get(dsId);

            series.getData().add(new XYChart.Data(dsId, value));
        }

    }


    private BarChart createBarChart() {
        CategoryAxis xAxis = new CategoryAxis();
        xAxis.setLabel("Devices");

        NumberAxis yAxis = new NumberAxis();
        yAxis.setLabel("Visits");

        BarChart barChart = new BarChart(xAxis, yAxis);

        return barChart;

    }


    @Override
    public Node getRootView(){
        return this.rootView;
    }

}
