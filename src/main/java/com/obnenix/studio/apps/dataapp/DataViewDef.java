/*
 * Pairs a display name with a factory. getDataView asks the factory for a new data view with the
 * given title on each call, so one definition can produce many views.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.apps.dataapp.dataviews.IDataView;
import com.obnenix.studio.apps.dataapp.dataviews.IDataViewFactory;

public class DataViewDef {
    private IDataViewFactory dataViewFactory = null;
    private String           name            = null;


    public DataViewDef(IDataViewFactory dataViewFactory, String name) {
        this.dataViewFactory = dataViewFactory;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public IDataView getDataView(String dataViewTitle) {
        return this.dataViewFactory.create(dataViewTitle);
    }


}
