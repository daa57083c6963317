/*
 * Builds dialog content for naming a web data source, entering its URL and picking a data format.
 * The fields are created with the instance, so the getters can be read whether or not the view was
 * built. getDialogRootView stacks labels, fields and fixed-height spacers in one VBox. The format
 * list and the choice box share one order, so getSelectedDataFormat can turn the selected index
 * back into the format string.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class WebDataSourceDialog extends Dialog {

    /**
     * Kept in the same order as the choice box items, so index i in one matches index i in the
     * other.
     */
    private List<String> dataFormats = new ArrayList<>();

    private TextField nameTextField = new TextField();
    private TextField pathTextField = new TextField();
    private ChoiceBox dataFormatChoiceBox = new ChoiceBox();

    private VBox rootView = null;

    public WebDataSourceDialog() {
        this.dataFormats.add("CSV (Comma Separated Values)");

        for(String dataFormat : this.dataFormats){
            this.dataFormatChoiceBox.getItems().add(dataFormat);
        }

        // Selecting index 0 up front gives getSelectedDataFormat a valid index even if the user
        // never touches the choice box.
        this.dataFormatChoiceBox.getSelectionModel().clearAndSelect(0);
    }


    @Override
    protected String getTitle() {
        return "Add Web Data Source";
    }


    public String getName(){
        return this.nameTextField.getText();
    }

    public String getPath(){
        return this.pathTextField.getText();
    }

    public String getSelectedDataFormat(){
        int selectedIndex = this.dataFormatChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataFormats.get(selectedIndex);
    }

    @Override
    protected Node getDialogRootView() {

        Label nameLabel = new Label("Data Source Name");

        VBox vspacer1 = new VBox();
        vspacer1.setMinHeight(10);

        VBox vspacer2 = new VBox();
        vspacer2.setMinHeight(10);

        Label pathLabel = new Label("URL");

        VBox vspacer3 = new VBox();
        vspacer3.setMinHeight(10);

        Label dataFormatLabel = new Label("Data Format");


        VBox rootView = new VBox();
        rootView.getChildren().add(nameLabel);
        rootView.getChildren().add(this.nameTextField);

        rootView.getChildren().add(vspacer1);
        // Two 10-pixel spacers in a row leave at least 20 pixels between the name field and the
        // URL label.
        rootView.getChildren().add(vspacer2);
        rootView.getChildren().add(pathLabel);
        rootView.getChildren().add(this.pathTextField);

        rootView.getChildren().add(vspacer3);
        rootView.getChildren().add(dataFormatLabel);
        rootView.getChildren().add(dataFormatChoiceBox);

        rootView.setMinWidth(250);

        return rootView;
    }


}
