/*
 * Loads image files under an application directory into ImageViews.
 */
package com.obnenix.studio.apps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class AssetLoader {

    private String appDir = null;

    public AssetLoader(String appDir){
        this.appDir = appDir;
    }


    /**
     * Joins the directory and relative path with the platform separator. The stream closes once
     * the Image has read it, and an IOException, such as a missing file, is rethrown as a
     * RuntimeException.
     */
    public ImageView loadImageView(String relativeUrl) {
        try (FileInputStream fileInputStream = new FileInputStream(this.appDir + File.separator + relativeUrl)) {
            Image image = new Image(fileInputStream);

            return new ImageView(image);
        } catch (IOException e) {
            throw new RuntimeException("Error loading icon", e);
        }
    }
}
