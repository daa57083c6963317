/*
 * Options dialog for the web widget: a URL label and a wide text field in one centered row. The
 * row is built once in the constructor, so getDialogRootView returns the same node each time and
 * getUrl reads whatever the user typed into it.
 */
package com.obnenix.studio.plugins.web;

import com.obnenix.studio.dialog.Dialog;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class WebWidgetOptionsDialog extends Dialog {

    private TextField urlTextField = null;
    private HBox hbox = null;


    public WebWidgetOptionsDialog() {
        Label label = new Label("URL");
        label.setStyle("fx-margin-top: 20px;");

        this.urlTextField = new TextField();
        this.urlTextField.setPrefWidth(600);

        this.hbox = new HBox(label, this.urlTextField);
        this.hbox.setSpacing(12);
        this.hbox.setAlignment(Pos.CENTER);

    }

    @Override
    protected String getTitle() {
        return "Configure Web Widget";
    }

    @Override
    protected Node getDialogRootView() {
        return this.hbox;
    }

    public String getUrl() {
        // Returns the raw text, which may be empty or lack a scheme; WebWidget adds the scheme.
        return this.urlTextField.getText();
    }
}
