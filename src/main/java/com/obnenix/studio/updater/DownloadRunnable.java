/*
 * Background job that downloads an update zip, unpacks it beside itself and writes the Windows run
 * and update scripts for the new version. The constructor derives the paths and opens the output
 * file at once, on the calling thread. run then performs download, unzip and script generation in
 * that order, and each step needs the output of the one before it. Progress goes to two listeners,
 * one for the download and one for the install.
 */
package com.obnenix.studio.updater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DownloadRunnable implements Runnable {

    private byte[]            buffer                     = new byte[4096];
    protected String          url                        = null;
    protected Version         version                    = null;
    protected String          destinationZipFileDir      = null;
    protected String          destinationZipFileName     = null;
    protected String          destinationZipFileInstallDir = null;
    protected FileOutputStream destination               = null;
    protected IProgressListener downloadListener         = null;
    protected IProgressListener installListener          = null;

    public DownloadRunnable(String url, String destinationZipFileDir, String zipFileName, Version version, IProgressListener downloadListener, IProgressListener installListener){
        this.url = url;
        this.version = version;
        this.destinationZipFileDir   = destinationZipFileDir;
        this.destinationZipFileName  = zipFileName;

        String destinationZipFilePath = this.destinationZipFileDir + File.separator + this.destinationZipFileName;

        // The install directory is the zip name without a trailing .zip, so directory "versions"
        // and name "1.2.zip" give "versions" + separator + "1.2"; a name without .zip is used as
        // it is.
        this.destinationZipFileInstallDir = this.destinationZipFileDir + File.separator
                + (this.destinationZipFileName.endsWith(".zip") ?
                this.destinationZipFileName.substring(0, this.destinationZipFileName.length() - 4) : this.destinationZipFileName);

        // Opening the stream here creates or truncates the file; a failure surfaces as an
        // unchecked exception from the constructor.
        try {
            this.destination = new FileOutputStream(destinationZipFilePath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Error creating output file for file: " + destinationZipFilePath, e);
        }

        this.downloadListener = downloadListener;
        this.installListener  = installListener;
    }


    @Override
    public void run(){
        Downloader downloader = new Downloader();
        // downloadTo closes the stream when it returns, so the zip is fully written before the
        // unzip step reads it.
        downloader.downloadTo(this.url, this.destination, this.downloadListener);

        FileUnzipper unzipper = new FileUnzipper(this.destinationZipFileDir, this.destinationZipFileName, this.destinationZipFileInstallDir);
        unzipper.unzip(this.installListener);
        System.out.println("Unzip complete");

        RunScriptGenerator runScriptGenerator = new RunScriptGenerator(this.version);
        // Both script names are relative, so the files land in the process's working directory
        // while their commands point into versions\<version>.
        runScriptGenerator.generateForWindowsToFile("run-latest.cmd");
        System.out.println("Run script generated");

        UpdateScriptGenerator updateScriptGenerator = new UpdateScriptGenerator(this.version);
        updateScriptGenerator.generateForWindowsToFile("update.cmd");
        System.out.println("Update script generated");



    }
}
