/*
 * Shows a pie chart with one slice per "dsId" value, sized by the sum of the "x" column over that
 * id's rows. updateView totals the navigator's rows into a fresh map. It then creates a slice for
 * each new id, or sets the value of the slice already kept in dataSeriesMap. A repeated update
 * therefore replaces slice values instead of adding more slices.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;
import com.obnenix.studio.datasource.IDataSourceNavigator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.TitledPane;

public class PieChartDataView implements IDataView {


    private String     dataViewTitle  = null;
    private IDataSource dataSource     = null;
    private Node rootView     = null;
    private PieChart pieChart      = null;

    /**
     * Maps each dsId to its slice so a later update can change that slice's value in place.
     */
    private Map<String, PieChart.Data> dataSeriesMap = new HashMap<>();


    public PieChartDataView(String dataViewTitle){
        this.dataViewTitle = dataViewTitle;

        this.pieChart = this.createPieChart();

        this.rootView = this.createTitledPane();
    }


    private Node createTitledPane() {
        return new TitledPane(dataViewTitle, pieChart);
    }


    @Override
    public String getId() {
        return "PieChart";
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

            // Example: rows (a, x 1), (a, x 4), (c, x 2) give slices a = 5.0 and c = 2.0.
            totals.put(dsId, total.doubleValue() + navigator.getDouble("x"));
        }

        Set<String> dataSourceIds = totals.keySet();
        // Only ids present in this update's totals are touched; a slice whose id is absent keeps
        // its old value.
        for(String dsId : dataSourceIds){

            double value = (Double) totals.get(dsId);

            PieChart.Data existingData = this.dataSeriesMap.get(dsId);
            if(existingData == null){
                PieChart.Data data = new PieChart.Data(dsId, value);
                this.pieChart.getData().add(data);

                this.dataSeriesMap.put(dsId, data);

            } else {
                existingData.setPieValue(value);
            }

        }

    }



    private PieChart createPieChart() {

        PieChart pieChart = new PieChart();

        return pieChart;

    }


    @Override
    public Node getRootView(){
        return this.rootView;
    }

}
