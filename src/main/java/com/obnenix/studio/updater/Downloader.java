package com.obnenix.studio.updater;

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


        int fileSize = urlConnection.getContentLength();

        if(downloadListener != null){
            downloadListener.init(fileSize);
        }

        byte[] fileBytes = new byte[fileSize];

        try (InputStream inputStream = urlConnection.getInputStream()) {
            int bytesReadTotal = 0;

            while(bytesReadTotal != fileSize){
                int bytesRead = inputStream.read(fileBytes, bytesReadTotal, (fileSize - bytesReadTotal));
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
        byte[] data = download(url, downloadListener);
        try (fileOutputStream) {
            fileOutputStream.write(data);
        } catch (IOException e) {
            throw new RuntimeException("Error writing downloaded file to file", e);
        }
    }
}
