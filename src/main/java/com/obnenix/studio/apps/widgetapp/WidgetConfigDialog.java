/*
 * A dialog that collects one widget's grid position (column, row), its span in cells (width,
 * height) and its type from a choice of three names. The owner reads the values through the
 * getters after the dialog closes. Each getter parses the current field text, so blank or
 * non-numeric input throws NumberFormatException when read rather than when typed.
 */
package com.obnenix.studio.apps.widgetapp;

import com.obnenix.studio.dialog.Dialog;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class WidgetConfigDialog extends Dialog {

    private Label     rowLabel           = new Label("Row");
    private TextField rowTextField       = new TextField();
    private Label     colLabel           = new Label("Col");
    private TextField colTextField       = new TextField();
    private Label     widthLabel         = new Label("Width");
    private TextField widthTextField     = new TextField();
    private Label     heightLabel        = new Label("Height");
    private TextField heightTextField    = new TextField();


    private ChoiceBox choiceBox          = new ChoiceBox();



    public WidgetConfigDialog(){
        // Labels are pinned to 100 pixels and fields capped at 100, so each label sits directly
        // above its field in the paired rows built in getDialogRootView.
        this.rowLabel.setMinWidth(100);
        this.rowLabel.setMaxWidth(100);
        this.colLabel.setMinWidth(100);
        this.colLabel.setMaxWidth(100);
        this.rowTextField.setMaxWidth(100);
        this.colTextField.setMaxWidth(100);
        this.widthLabel.setMinWidth(100);
        this.widthLabel.setMaxWidth(100);
        this.heightLabel.setMinWidth(100);
        this.heightLabel.setMaxWidth(100);
        this.widthTextField.setMaxWidth(100);
        this.heightTextField.setMaxWidth(100);



        // These strings become the widget type, which is later shown as the widget's title.
        this.choiceBox.getItems().add("Placeholder Widget");
        this.choiceBox.getItems().add("Web Widget");
        this.choiceBox.getItems().add("Time Series Widget");
    }

    @Override
    protected String getTitle() {
        return "Configure Widget";
    }

    public int getRow() {
        return Integer.parseInt(this.rowTextField.getText());
    }

    public int getCol() {
        return Integer.parseInt(this.colTextField.getText());
    }

    public int getWidth(){
        return Integer.parseInt(this.widthTextField.getText());
    }

    public int getHeight(){
        return Integer.parseInt(this.heightTextField.getText());
    }

    /**
     * Relies on the preselection in getDialogRootView; with nothing selected, getSelectedItem
     * returns null and toString throws.
     */
    public String getSelectedWidgetType(){
        return this.choiceBox.getSelectionModel().getSelectedItem().toString();
    }

    @Override
    protected Node getDialogRootView() {
        // Columns come before rows on screen, matching the field order in the next row, so each
        // label still lines up with its own field.
        HBox hbox1 = new HBox(this.colLabel, this.rowLabel);
        HBox hbox2 = new HBox(this.colTextField, this.rowTextField);
        HBox hbox3 = new HBox(this.widthLabel, this.heightLabel);
        HBox hbox4 = new HBox(this.widthTextField, this.heightTextField);
        // Preselecting means an untouched choice box yields the first type.
        this.choiceBox.getSelectionModel().selectFirst();
        VBox vbox = new VBox(hbox1 ,hbox2, hbox3, hbox4, this.choiceBox);
        return vbox;
    }
}
