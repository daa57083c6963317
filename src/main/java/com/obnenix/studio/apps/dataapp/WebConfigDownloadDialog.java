/*
 * Builds dialog content with a "URL" label above a single text field, handed to the base Dialog as
 * its root view; getPath reads back whatever the user typed.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.dialog.Dialog;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class WebConfigDownloadDialog extends Dialog {

    private TextField pathTextField = null;


    @Override
    protected String getTitle() {
        return "Download Configuration From Web";
    }

    /**
     * Precondition: getDialogRootView must have run first, because pathTextField stays null until
     * then and this call would throw NullPointerException.
     */
    public String getPath() {
        return this.pathTextField.getText();
    }

    @Override
    protected Node getDialogRootView() {
        Label pathLabel = new Label("URL");

        this.pathTextField = new TextField();
        this.pathTextField.setMinWidth(300);


        VBox rootView = new VBox();
        rootView.getChildren().add(pathLabel);
        rootView.getChildren().add(this.pathTextField);
        rootView.setMinWidth(250);

        return rootView;
    }
}
