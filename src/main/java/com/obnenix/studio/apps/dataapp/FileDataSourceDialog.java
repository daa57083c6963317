/*
 * Collects a name, a file path and a data format for a file-based data source in a Dialog
 * subclass. The path can be typed, or filled in by a file chooser owned by the parent stage. The
 * format choice box maps its index to the dataFormats entry at the same position.
 */
package com.obnenix.studio.apps.dataapp;

import com.obnenix.studio.dialog.Dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class FileDataSourceDialog extends Dialog {

    private Stage        parentStage         = null;
    private List<String> dataFormats         = new ArrayList<>();

    private TextField nameTextField       = new TextField();
    private TextField pathTextField       = new TextField();
    private ChoiceBox dataFormatChoiceBox = new ChoiceBox();

    private VBox rootView = null;

    public FileDataSourceDialog(Stage parentStage) {
        this.parentStage = parentStage;
        this.dataFormats.add("CSV (Comma Separated Values)");

        for(String dataFormat : this.dataFormats) {
            this.dataFormatChoiceBox.getItems().add(dataFormat);
        }

        // Preselects index 0, so getSelectedDataFormat returns the CSV entry even if the user
        // never touches the choice box.
        this.dataFormatChoiceBox.getSelectionModel().clearAndSelect(0);
    }


    @Override
    protected String getTitle() {
        return "Add File Data Source";
    }

    public String getName() {
        return this.nameTextField.getText();
    }


    public String getPath() {
        return this.pathTextField.getText();
    }

    /**
     * The constructor's preselection keeps the index at 0 for the single entry, so the lookup
     * stays in range.
     */
    public String getSelectedDataFormat() {
        int selectedDataFormatIndex = this.dataFormatChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataFormats.get(selectedDataFormatIndex);
    }

    @Override
    protected Node getDialogRootView() {

        Label nameLabel = new Label("Data Source Name");
        VBox nameButtonSpacer = new VBox();
        nameButtonSpacer.setMinHeight(10);

        VBox pathSpacer = new VBox();
        pathSpacer.setMinHeight(10);

        Label pathLabel = new Label("File Path");

        Button selectFileButton = new Button("Select File...");
        selectFileButton.setOnAction( (event) -> {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Select File...");
            // The chooser opens over parentStage and returns null when the user cancels.
            File selectedFile = fileChooser.showOpenDialog(this.parentStage);

            // Only a chosen file overwrites the path field, so a cancel keeps whatever path was
            // typed before.
            if(selectedFile != null) {
                this.pathTextField.setText(selectedFile.getPath());
            }

        });
        VBox dataFormatSpacer = new VBox();
        dataFormatSpacer.setMinHeight(10);

        Label dataFormatLabel = new Label("Data Format");


        // The path spacer comes before the path label, and the select button sits under the path
        // field it fills.
        VBox rootView = new VBox(nameLabel, this.nameTextField, nameButtonSpacer,
                pathSpacer, pathLabel, this.pathTextField, selectFileButton, dataFormatSpacer,
                dataFormatLabel, this.dataFormatChoiceBox);
        rootView.setMinWidth(250);

        return rootView;
    }


}
