/*
 * Registers the widget board under a display name and builds a fresh WidgetBoardApp, bound to the
 * given studio, for each createApp call.
 */
package com.obnenix.studio.apps.widgetapp;

import com.obnenix.studio.ObnenixStudio;
import com.obnenix.studio.apps.IApp;
import com.obnenix.studio.apps.IAppFactory;

public class WidgetBoardAppFactory implements IAppFactory {

    @Override
    public String getAppName() {
        return "Widgets (Alpha)";
    }

    @Override
    public IApp createApp(ObnenixStudio obnenixStudio) {
        return new WidgetBoardApp(obnenixStudio);
    }

}
