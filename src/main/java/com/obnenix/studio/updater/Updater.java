/*
 * JavaFX entry point that checks for a newer studio version and installs it. main takes the
 * installed version string from the first argument. start reads the remote version list, shows the
 * progress dialog and, only when the local version is older, hands download and install to a
 * background thread. The listeners given to that thread forward every report to the dialog through
 * Platform.runLater, because the dialog's controls may only be touched on the FX thread.
 * Everything before that thread starts, including the download of the version list, runs on the FX
 * thread.
 */
package com.obnenix.studio.updater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

public class Updater extends Application {

    /**
     * Static because launch creates the Application instance itself, so main can pass the value on
     * only through a static field.
     */
    private static String version = null;


    public static void main(String[] args) {
        // Starting with no arguments throws ArrayIndexOutOfBoundsException; the generated update
        // script always passes one.
        Updater.version = args[0];

        launch(args);
    }

    public void start(Stage primaryStage) {
        Version localVersion  = determineLocalVersion();
        Version latestVersion = determineLatestRemoteVersion();

        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.show();

        // Equal versions count as up to date because isBefore returns false for them, and the
        // dialog then closes at once.
        if (localVersion.isBefore(latestVersion)) {
            downloadVersion(latestVersion, updateDialog);
        } else {
            updateDialog.close();
        }
    }

    private void downloadVersion(Version version, UpdateDialog updateDialog) {
        updateDialog.setDownloadInProgress();
        String downloadUrl = createDownloadUrl(version);

        // Only checks that the destination can be created; DownloadRunnable writes it.
        try (FileOutputStream destination = createFileOutputStream(version)) {
        } catch (IOException e) {
            throw new RuntimeException("Error creating destination file", e);
        }

        // The zip goes to versions/<version>.zip and is unpacked to versions/<version>, both
        // relative to the working directory.
        DownloadRunnable downloadRunnable = new DownloadRunnable(downloadUrl, "versions", createZipFilePath(version), version,
                                                                 getDownloadListener(updateDialog), getInstallListener(updateDialog));
        Thread downloadThread = new Thread(downloadRunnable);
        // The thread is not joined, so start returns and the FX thread stays free to run the
        // queued dialog updates.
        downloadThread.start();
    }





    private IProgressListener getDownloadListener(UpdateDialog updateDialog){
        return new IProgressListener() {

            private double full = 0;
            public void init(long totalBytes) {
                this.full = totalBytes;
                // init is called on the download thread, so the dialog update is queued onto the
                // FX thread.
                Platform.runLater(() -> updateDialog.setDownloadTotal(totalBytes));
            }

            public void update(long bytesDownloadedSoFar) {
                Platform.runLater(() -> updateDialog.setDownloadProgress(bytesDownloadedSoFar));
            }

            public void complete() {
                System.out.println("Download completed");
                Platform.runLater(() -> {
                    updateDialog.setDownloadCompleted();
                    // Integer division gives whole seconds, e.g. 2500 ms prints 2.
                    System.out.println("total time: " + updateDialog.getTotalTime()/1000);
                });
            }
        };
    }


    private IProgressListener getInstallListener(UpdateDialog updateDialog){
        return new IProgressListener() {

            private double full = 0;
            public void init(long totalBytes) {
                this.full = totalBytes;

                Platform.runLater( () -> updateDialog.setInstallTotal(totalBytes));
            }

            public void update(long bytesDownloadedSoFar) {
                Platform.runLater( () -> updateDialog.setInstallProgress(bytesDownloadedSoFar));
            }

            public void complete() {
                System.out.println("Install completed");
                Platform.runLater( () -> {
                            updateDialog.setInstallComplete();
                            System.out.println("total time: " + updateDialog.getTotalTime()/1000);
                } );
            }
        };
    }

    private FileOutputStream createFileOutputStream(Version version) throws FileNotFoundException {
        // Fails if the versions directory does not exist, because FileOutputStream does not create
        // parent directories.
        return new FileOutputStream("versions" + File.separator + createZipFilePath(version));
    }

    private String createZipFilePath(Version version) {
        return version.getVersionString() + ".zip";
    }

    private String createDownloadUrl(Version version) {
        // Built from the version string alone, e.g. version 1.2 gives a file name ending in
        // studio-1.2.zip.
        return "https://downloads.example/studio/os/windows/studio-" + version.getVersionString() + ".zip";
    }

    private Version determineLatestRemoteVersion() {
        String remoteVersionCsvUrl = "https://tutorials.example/studio-versions.csv";

        Downloader downloader = new Downloader();
        // No listener is passed, since the list is fetched before the dialog exists.
        byte[] fileBytes = downloader.download(remoteVersionCsvUrl, null);

        String csv = null;
        try {
            csv = new String(fileBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Error decoding CSV file",e);
        }

        //Read the CSV lines
        BufferedReader bufferedReader = new BufferedReader(new StringReader(csv));

        List<Version> versions = new ArrayList<>();

        try {
            String line = bufferedReader.readLine();
            while(line != null) {
                // Each line is split on commas and spaces, so "1.2, <url>" gives the version and
                // its URL; a line with fewer than two tokens throws NoSuchElementException.
                StringTokenizer stringTokenizer = new StringTokenizer(line, ", ");
                String versionString = stringTokenizer.nextToken();
                String url = stringTokenizer.nextToken();

                versions.add(new Version(versionString, url));

                line = bufferedReader.readLine();
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to read line", e);
        }

        // The first line is taken as the latest version; an empty list throws
        // IndexOutOfBoundsException.
        return versions.get(0);
    }

    private Version determineLocalVersion() {
        // The local version has no URL; only its string is compared.
        return new Version(version, "");
    }
}
