/*
 * Gives the display name of the web widget type and creates a fresh WebWidget on each create call.
 */
package com.obnenix.studio.plugins.web;

import com.obnenix.studio.widgets.IWidget;
import com.obnenix.studio.widgets.IWidgetFactory;

public class WebWidgetFactory implements IWidgetFactory {

    @Override
    public String getWidgetName() {
        return "Web Widget";
    }

    @Override
    public IWidget create() {
        return new WebWidget();
    }
}
