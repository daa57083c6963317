/*
 * Factory that returns a new WebPlugin on every create call.
 */
package com.obnenix.studio.plugins.web;

import com.obnenix.studio.plugins.IPlugin;
import com.obnenix.studio.plugins.IPluginFactory;

public class WebPluginFactory implements IPluginFactory {

    @Override
    public IPlugin create() {
        return new WebPlugin();
    }
}
