/*
 * Progress dialog for the updater, with one bar for the download and one for the install. The
 * controls are created in getDialogRootView, so every setter relies on that having run first.
 * Callers report a total, then running counts, then completion, and the counts become fractions of
 * the bars. Download start and end times are kept so getTotalTime can give the download's length
 * in milliseconds. The setters touch JavaFX controls, so they belong on the FX thread.
 */
package com.obnenix.studio.updater;

import com.obnenix.studio.dialog.Dialog;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;

public class UpdateDialog extends Dialog {

    private Label       downloadText        = null;
    private ProgressBar downloadProgressBar = null;

    private Label       installProgressLabel = null;
    private ProgressBar installProgressBar   = null;

    private long downloadTotal = 0;
    private long installTotal  = 0;

    private long downloadStartTime = 0;
    private long downloadEndTime   = 0;

    public UpdateDialog() {
    }

    @Override
    protected String getTitle() {
        return "Checking for updates";
    }


    public void setDownloadInProgress() {
        this.downloadText.setText("Downloading update...");
        this.downloadProgressBar.setVisible(true);
    }

    public void setInstallationInProgress() {
        this.downloadText.setText("Installing");
        this.installProgressBar.setVisible(true);
    }

    public void setDownloadTotal(long totalBytes) {
        this.downloadTotal = totalBytes;
        // Timing starts when the total arrives, not when the dialog opens.
        this.downloadStartTime = System.currentTimeMillis();
    }

    public void setDownloadProgress(long bytesDownloaded) {
        // An exact match sets 1 directly; otherwise the fraction is computed, e.g. 512 of 2048
        // bytes gives 0.25.
        if (bytesDownloaded == this.downloadTotal) {
            this.downloadProgressBar.setProgress(1);
        } else {
            this.downloadProgressBar.setProgress((double) bytesDownloaded / (double) this.downloadTotal);
        }
    }

    public void setDownloadCompleted(){
        this.downloadProgressBar.setProgress(1);
        this.downloadEndTime = System.currentTimeMillis();
    }

    public void setInstallTotal(long totalBytes) {
        this.installTotal = totalBytes;
    }

    public void setInstallProgress(long bytesInstalled) {
        if (bytesInstalled == this.installTotal) {
            this.installProgressBar.setProgress(1);
        } else {
            this.installProgressBar.setProgress((double) bytesInstalled / (double) this.installTotal);
        }
    }

    public void setInstallComplete() {
        this.installProgressBar.setProgress(1);

        // Install completion is the last report, so the dialog closes here.
        close();
    }

    public long getTotalTime(){
        // Meaningful once both setDownloadTotal and setDownloadCompleted have run; before that,
        // one or both times are still 0.
        return this.downloadEndTime - this.downloadStartTime;
    }

    @Override
    protected Node getDialogRootView() {
        // A new set of controls is created on each call, replacing the ones the setters update.
        this.downloadText = new Label("Checking for updates...");
        this.downloadProgressBar = new ProgressBar();
        this.downloadProgressBar.setProgress(0);
        this.downloadProgressBar.setMinWidth(250);

        this.installProgressLabel = new Label("Installing updates...");
        this.installProgressBar = new ProgressBar();
        this.installProgressBar.setProgress(0);
        this.installProgressBar.setMinWidth(250);


        VBox vBox = new VBox(this.downloadText, this.downloadProgressBar, this.installProgressLabel, this.installProgressBar);
        vBox.setMinHeight(100);
        vBox.setMinWidth(300);
        return vBox;
    }
}
