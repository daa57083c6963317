/*
 * Plugin whose init registers a web widget factory with the studio context, so the studio can
 * offer web widgets; start only logs a message.
 */
package com.obnenix.studio.plugins.web;

import com.obnenix.studio.base.ObnenixStudioContext;
import com.obnenix.studio.plugins.IPlugin;

public class WebPlugin implements IPlugin {

    @Override
    public void init(ObnenixStudioContext context) {
        System.out.println("Web plugin initialized");
        context.addWidgetFactory(new WebWidgetFactory());
    }

    @Override
    public void start() {
        System.out.println("Web plugin started");
    }




}
