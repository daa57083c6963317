/*
 * Produces an IPlugin; each implementation decides what instance a call returns.
 */
package com.obnenix.studio.plugins;

public interface IPluginFactory {

    public IPlugin create();

}
