/*
 * Creates an IDataView that displays the given title.
 */
package com.obnenix.studio.apps.dataapp.dataviews;

public interface IDataViewFactory {

    public IDataView create(String dataViewTitle);
}
