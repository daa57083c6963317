/*
 * Builds the one-line Windows command that runs the Updater with a given version's bundled
 * runtime, passing that version as the installed one. It can also write the command to a file,
 * replacing any existing content. DownloadRunnable uses it to point update.cmd at the version it
 * just installed.
 */
package com.obnenix.studio.updater;

import java.io.FileWriter;
import java.io.IOException;

public class UpdateScriptGenerator {

    private Version version = null;

    public UpdateScriptGenerator(Version version) {
        this.version = version;
    }

    public String generateForWindows(){
        // the Updater expects the currently installed version as its first argument
        return "versions\\" + this.version.getVersionString() + "\\bin\\javaw --module com.obnenix.studio/com.obnenix.studio.updater.Updater " + this.version.getVersionString();
    }

    public void generateForWindowsToFile(String fileName){
        String script = generateForWindows();

        try (FileWriter fileWriter = new FileWriter(fileName)){
            fileWriter.write(script);
        } catch (IOException e) {
            throw new RuntimeException("Error writing update script", e);
        }
    }

}
