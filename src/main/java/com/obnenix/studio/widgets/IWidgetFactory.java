/*
 * Names a widget kind for selection lists and builds new instances of it.
 */
package com.obnenix.studio.widgets;

public interface IWidgetFactory {

    public String getWidgetName();

    public IWidget create();

}
