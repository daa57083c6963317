/*
 * Extracts a zip archive into an install folder and reports progress. The constructor joins the
 * folder and file name into the archive path. unzip sums the entries' sizes for the listener's
 * init, writes each entry under installDir while calling update with the running byte count, then
 * calls complete. An IOException comes back as a RuntimeException that names the archive.
 */
package com.obnenix.studio.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUnzipper {

    /**
     * One buffer is reused for every entry and every unzip call on this instance, so two unzips
     * running at once on one instance would share it.
     */
    private byte[] buffer      = new byte[4096];
    private String zipFilePath = null;
    private String installDir  = null;

    public FileUnzipper(String zipFileDir, String zipFileName, String installDir) {
        this.zipFilePath = zipFileDir + File.separator + zipFileName;
        this.installDir  = installDir;
    }

    /**
     * Unzips every entry into installDir, keeping its folders. The listener is told the total of
     * the uncompressed sizes first, then the bytes written so far.
     */
    public void unzip(IProgressListener installListener) {
        try (ZipFile zipFile = new ZipFile(this.zipFilePath)) {
            long totalBytes = 0;
            for(Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                // This first pass only sizes the progress total; the second loop below reopens the
                // entry list to do the writing.
                totalBytes += entries.nextElement().getSize();
            }
            installListener.init(totalBytes);

            long bytesWritten = 0;
            for(Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File file = new File(this.installDir, entry.getName());
                if(entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Needed for archives that list a file without a separate entry for its folder, or
                // that list the file before its folder.
                file.getParentFile().mkdirs();

                try (InputStream in = zipFile.getInputStream(entry); FileOutputStream out = new FileOutputStream(file)) {
                    for(int bytesRead = in.read(this.buffer); bytesRead != -1; bytesRead = in.read(this.buffer)) {
                        out.write(this.buffer, 0, bytesRead);
                        // The count runs across all entries, not per entry, and update is called
                        // after each chunk of up to 4096 bytes.
                        bytesWritten += bytesRead;
                        installListener.update(bytesWritten);
                    }
                }
            }
            installListener.complete();
        } catch (IOException e) {
            throw new RuntimeException("Error unzipping file: " + this.zipFilePath, e);
        }
    }
}
