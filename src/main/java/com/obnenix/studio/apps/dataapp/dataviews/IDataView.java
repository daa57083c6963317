package com.obnenix.studio.apps.dataapp.dataviews;

import com.obnenix.studio.datasource.IDataSource;

import javafx.scene.Node;

/**
 * The IDataView interface constitutes the base view type for visualizing data in a Data App.
 * Actual visualizations implement this interface.
 *
 */
public interface IDataView {

    /**
     * Implementations keep the given source so getDataSource returns it afterwards, and null
     * before the first update.
     */
    public void updateView(IDataSource dataSource);
    public IDataSource getDataSource();

    public String getId();


    public String getDataViewTitle();


    public Node getRootView();

}
