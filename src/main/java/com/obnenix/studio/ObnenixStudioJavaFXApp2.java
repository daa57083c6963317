/*
 * Alternative entry point built on ObnenixStudioContext. main checks for and stores the
 * application directory and version. start creates the context on the primary stage, registers a
 * web plugin factory, boots the context and shows the window. A window close request calls the
 * context's shutdown.
 */
package com.obnenix.studio;

import com.obnenix.studio.base.ObnenixStudioContext;
import com.obnenix.studio.plugins.web.WebPluginFactory;

import javafx.application.Application;
import javafx.stage.Stage;

public class ObnenixStudioJavaFXApp2 extends Application {

    /**
     * Static because Application.launch builds a new instance, which reads these values in start.
     */
    public static String appDir    = null;
    public static String appVersion  = null;

    public static void main(String[] args){
        if(args.length < 2){
            throw new RuntimeException("App root dir argument missing + appVersion argument missing");
        }
        appDir     = args[0];
        appVersion = args[1];
        System.out.println("Launching Obnenix Studio from directory " + appDir);

        Application.launch(args);
    }

    public void start(Stage primaryStage){
        ObnenixStudioContext obnenixStudioContext = new ObnenixStudioContext(appVersion, appDir, primaryStage);
        obnenixStudioContext.addPluginFactory(new WebPluginFactory());
        obnenixStudioContext.boot();

        primaryStage.setOnCloseRequest(e -> {
            obnenixStudioContext.shutdown();
        });

        primaryStage.show();
    }



}
