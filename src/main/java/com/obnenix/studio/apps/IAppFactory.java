/*
 * Contract for app factories: a menu name plus a method creating an app for a studio.
 */
package com.obnenix.studio.apps;

import com.obnenix.studio.ObnenixStudio;

public interface IAppFactory {

    public String getAppName();

    public IApp createApp(ObnenixStudio obnenixStudio);

}
