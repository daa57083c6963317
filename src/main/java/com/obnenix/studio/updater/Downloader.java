/*
 * Fetches a URL's whole body into memory, reporting progress to an optional listener, and can
 * write that body to a file stream. download sizes its buffer from Content-Length when the server
 * gives one and reads until the buffer is full. downloadTo wraps download and closes the stream it
 * is given. Every failure comes out as a RuntimeException with the cause attached.
 */
package com.obnenix.studio.updater;

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

    public byte[] download(String url, IProgressListener downloadListener) {
        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            throw new RuntimeException("Error creating URL object from URL string", e);
        }

        URLConnection urlConnection = null;
        try {
            urlConnection = urlObj.openConnection();
        } catch (IOException e) {
            throw new RuntimeException("Error obtaining URLConnection from URL object", e);
        }


        // getContentLength returns -1 when the length is unknown, and the listener's init then
        // receives -1.
        int fileSize = urlConnection.getContentLength();

        if(downloadListener != null){
            downloadListener.init(fileSize);
        }

        // Math.max avoids a negative array size when the length is unknown; that case replaces the
        // array below.
        byte[] fileBytes = new byte[Math.max(fileSize, 0)];

        try (InputStream inputStream = urlConnection.getInputStream()) {
            int bytesReadTotal = 0;
            // With no Content-Length, as with chunked transfer, the size is -1 and the whole
            // stream is the file.
            if(fileSize < 0){
                fileBytes = inputStream.readAllBytes();
                bytesReadTotal = fileSize = fileBytes.length;
            }

            // A read may return fewer bytes than asked for; e.g. a 10000-byte body read as 4096,
            // 4096 and 1808 bytes gives updates of 4096, 8192 and 10000. A zero-length body skips
            // the loop and goes straight to complete.
            while(bytesReadTotal != fileSize){
                int bytesRead = inputStream.read(fileBytes, bytesReadTotal, (fileSize - bytesReadTotal));
                if(bytesRead == -1){
                    // Caught just below and rewrapped, like any other read failure.
                    throw new EOFException("Stream ended after " + bytesReadTotal + " of " + fileSize + " bytes");
                }
                bytesReadTotal += bytesRead;
                if(downloadListener != null){
                    downloadListener.update(bytesReadTotal);
                }
            }
            if(downloadListener != null){
                downloadListener.complete();
            }
        } catch(Exception e){
            throw new RuntimeException("Error reading data from InputStream from URLConnection from URL", e);
        }

        return fileBytes;
    }

    public void downloadTo(String url, FileOutputStream fileOutputStream, IProgressListener downloadListener){
        // try-with-resources on the passed stream closes it whether the write succeeds or fails.
        try (fileOutputStream) {
            fileOutputStream.write(download(url, downloadListener));
        } catch (IOException e) {
            throw new RuntimeException("Error writing downloaded file to file", e);
        }
    }
}
