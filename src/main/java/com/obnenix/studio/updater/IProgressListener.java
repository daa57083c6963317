/*
 * Callbacks for byte progress: init with the total, update with running totals, then complete.
 */
package com.obnenix.studio.updater;

public interface IProgressListener {

    public void init(long totalBytes);
    public void update(long bytesDownloadedSoFar);
    public void complete();

}
