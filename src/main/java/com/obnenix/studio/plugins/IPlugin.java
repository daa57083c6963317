/*
 * Contract for a studio plugin: init receives the studio context, then start is called.
 */
package com.obnenix.studio.plugins;

import com.obnenix.studio.base.ObnenixStudioContext;

public interface IPlugin {

    public void init(ObnenixStudioContext context);
    public void start();

}
