/*
 * Command-line entry point for the tab-based studio. main requires an application directory and a
 * version as the first two arguments and stores them in static fields before launching JavaFX.
 * start builds an ObnenixStudio on the primary stage, makes a window close request close its apps,
 * then shows the window.
 */
package com.obnenix.studio;

import javafx.application.Application;
import javafx.stage.Stage;

public class ObnenixStudioJavaFXApp extends Application {

    /**
     * Static because Application.launch creates a fresh instance, so start can only see what main
     * left here. ObnenixStudio reads version for its window title.
     */
    public static String appDir = null;
    public static String version = null;

    public static void main(String[] args){
        if(args.length < 2){
            throw new RuntimeException("App root dir argument missing + appVersion argument missing");
        }
        appDir = args[0];
        version = args[1];
        System.out.println("Launching Obnenix Studio from directory " + appDir);

        Application.launch(args);
    }

    public void start(Stage primaryStage){
        ObnenixStudio obnenixStudio = new ObnenixStudio();
        obnenixStudio.init(primaryStage, appDir);

        primaryStage.setOnCloseRequest(e -> {
            System.out.println("closing...");
            obnenixStudio.close();
        });

        primaryStage.show();
    }


}
