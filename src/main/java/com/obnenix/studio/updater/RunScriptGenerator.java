/*
 * Builds the one-line Windows command that starts a given studio version with its bundled runtime
 * under versions\<version>, passing that directory and the version string as arguments. It can
 * also write the command to a file, replacing any existing content.
 */
package com.obnenix.studio.updater;

import java.io.FileWriter;
import java.io.IOException;

public class RunScriptGenerator {

    private Version version = null;

    public RunScriptGenerator(Version version) {
        this.version = version;
    }

    public String generateForWindows(){
        return "start versions\\" + this.version.getVersionString() + "\\bin\\javaw --module com.obnenix.studio/com.obnenix.studio.ObnenixStudioJavaFXApp versions\\" + this.version.getVersionString() + " " + this.version.getVersionString();
    }

    public void generateForWindowsToFile(String fileName){
        String script = generateForWindows();

        try (FileWriter fileWriter = new FileWriter(fileName)){
            fileWriter.write(script);
        } catch (IOException e) {
            throw new RuntimeException("Error writing run script", e);
        }
    }

}
