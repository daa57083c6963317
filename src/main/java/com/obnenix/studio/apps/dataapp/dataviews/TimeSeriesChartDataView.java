/*
 * Shows data source rows as a line chart whose x axis is time. Each updateView call walks the
 * navigator and groups rows into one series per dsId, kept in dataSeriesMap across calls. It
 * appends each row as a point with x in epoch milliseconds and y as a double. The x axis is a
 * NumberAxis whose tick formatter turns milliseconds back into UTC text, so points and labels
 * share one scale.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TitledPane;
import javafx.util.StringConverter;

/**
 * A line chart over time: x is a date or date-time (UTC), kept as epoch milliseconds on the axis.
 */
public class TimeSeriesChartDataView implements IDataView {

    /**
     * Labels are cut to the minute, so seconds and milliseconds of a point never show in a tick;
     * UTC is used both for printing and for parsing back.
     */
    private static final DateTimeFormatter tickFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);

    private String     dataViewTitle = null;
    private IDataSource dataSource = null;
    private Node rootView = null;
    private LineChart lineChart = null;

    /**
     * Series by dsId, shared across updateView calls so later rows of the same dsId extend the
     * line already drawn.
     */
    private Map<String, XYChart.Series> dataSeriesMap = new HashMap<>();


    public TimeSeriesChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.lineChart = this.createTimeSeriesChart();

        this.rootView = this.createTitledPane();
    }


    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, lineChart);
    }

    @Override
    public String getId() {
        return "TimeSeriesChart";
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
     * Appends the rows the navigator gives, one series per dsId.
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
                this.lineChart.getData().add(series);

                this.dataSeriesMap.put(dsId, series);
            }

            // Every row is appended, never merged: a second row with an x already plotted adds
            // another point, and rows the navigator hands out again are drawn again.
            series.getData().add(new XYChart.Data(navigator.getTimeMillis("x"), navigator.getDouble("y")));
        }

    }


    @Override
    public Node getRootView() {
        return this.rootView;
    }


    private LineChart createTimeSeriesChart() {

        NumberAxis xAxis = new NumberAxis();
        xAxis.setLabel("Time");
        // Without this the range would start at zero, and epoch milliseconds lie so far from zero
        // that all points would crowd into a sliver at the right edge.
        xAxis.setForceZeroInRange(false);
        xAxis.setTickLabelFormatter(new StringConverter<Number>() {
            @Override
            public String toString(Number timeMillis) {
                return tickFormat.format(Instant.ofEpochMilli(timeMillis.longValue()));
            }

            @Override
            public Number fromString(String text) {
                // The reverse of toString; since the pattern stops at minutes, any text it parses
                // gives a whole minute in epoch milliseconds.
                return Instant.from(tickFormat.parse(text)).toEpochMilli();
            }
        });

        NumberAxis yAxis = new NumberAxis();
        yAxis.setLabel("Value");

        return new LineChart(xAxis, yAxis);
    }
}
