/*
 * Plots each row of a data source as a point on a scatter chart, in the series for its "dsId"
 * value. The constructor builds the chart on two numeric axes and wraps it in the TitledPane that
 * getRootView returns. updateView stores the source, walks its navigator and appends (x, y)
 * points. Series are reused across calls, so points pile up over repeated updates.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;

public class ScatterChartDataView implements IDataView {


    private String     dataViewTitle  = null;
    private IDataSource dataSource     = null;
    private Node rootView     = null;
    private ScatterChart scatterChart      = null;

    /**
     * One series per dsId, kept between calls so each id shows up as a single series.
     */
    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public ScatterChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.scatterChart = this.createScatterChart();

        this.rootView = this.createTitledPane();
    }


    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, scatterChart);
    }


    @Override
    public String getId() {
        return "ScatterChart";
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

        // The navigator comes from the field assigned just above, so it belongs to the source
        // passed in.
        IDataSourceNavigator navigator = this.dataSource.getNavigator();

        while(navigator.hasNext()){
            navigator.next();

            String dsId = navigator.getString("dsId");

            XYChart.Series series = this.dataSeriesMap.get(dsId);
            if(series == null){
                series = new XYChart.Series();
                series.setName(dsId);
                this.scatterChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            // next() has already moved to this row, so x and y belong to it; e.g. x 2, y 9 becomes
            // point (2, 9).
            series.getData().add(new XYChart.Data(navigator.getDouble("x"), navigator.getDouble("y")));
        }

    }



    private ScatterChart createScatterChart() {

        NumberAxis xAxis = new NumberAxis();
        xAxis.setLabel("No of Days");

        NumberAxis yAxis = new NumberAxis();
        yAxis.setLabel("Dollar Price");

        ScatterChart scatterChart = new ScatterChart(xAxis, yAxis);

        return scatterChart;

    }


    @Override
    public Node getRootView(){
        return this.rootView;
    }

}
