package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.ObnenixStudio;
import com.obnenix.studio.apps.IApp;
import com.obnenix.studio.apps.IAppFactory;

public class DataAppFactory implements IAppFactory {

    @Override
    public String getAppName() {
        return "Data Studio";
    }

    @Override
    public IApp createApp(ObnenixStudio studio) {
        // The passed studio is not used; the app directory and primary stage come from static
        // ObnenixStudio accessors.
        return new DataApp(this.getAppName(), ObnenixStudio.getAppDir(), ObnenixStudio.getPrimaryStage());
    }

}
