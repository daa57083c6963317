/*
 * Collects a data source's name, a protocol (File or HTTP), a path or URL and a data format in a
 * Dialog subclass. The constructor fills the two choice boxes from the parallel protocols and
 * dataFormats lists. getDialogRootView stacks the controls, and the getters read them back,
 * turning a choice box index into the list entry at the same index.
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

public class DataSourceDialog extends Dialog {

    private List<String> protocols = new ArrayList<>();
    private List<String> dataFormats = new ArrayList<>();


    private TextField nameTextField       = new TextField();
    private ChoiceBox protocolChoiceBox   = new ChoiceBox();
    private TextField pathTextField       = new TextField();
    private ChoiceBox dataFormatChoiceBox = new ChoiceBox();

    private VBox rootView = null;


    /**
     * Items are added in list order, so choice box index i always names list entry i. Nothing is
     * preselected here.
     */
    public DataSourceDialog() {
        this.protocols.add("File");
        this.protocols.add("HTTP");

        this.dataFormats.add("CSV (Comma Separated Values)");

        for(String protocol : this.protocols) {
            this.protocolChoiceBox.getItems().add(protocol);
        }

        for(String dataFormat : this.dataFormats) {
            this.dataFormatChoiceBox.getItems().add(dataFormat);
        }


    }

    @Override
    protected String getTitle() {
        return "Add Data Source";
    }

    public String getName() {
        return this.nameTextField.getText();
    }

    /**
     * Precondition: a protocol must be selected. Selecting "HTTP" gives index 1, and
     * protocols.get(1) returns "HTTP". With no selection the index is -1, and List.get throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedProtocol() {
        int selectedProtocolIndex = this.protocolChoiceBox.getSelectionModel().getSelectedIndex();
        return this.protocols.get(selectedProtocolIndex);
    }

    public String getPath() {
        return this.pathTextField.getText();
    }

    /**
     * Uses the same index mapping as getSelectedProtocol. The only entry sits at index 0, and no
     * selection gives -1 and an exception.
     */
    public String getSelectedDataFormat() {
        int selectedDataFormatIndex = this.dataFormatChoiceBox.getSelectionModel().getSelectedIndex();
        return this.dataFormats.get(selectedDataFormatIndex);
    }

    /**
     * Builds a new VBox on each call, but the text fields and choice boxes are instance fields, so
     * the getters see what the user entered.
     */
    @Override
    protected Node getDialogRootView() {

        Label nameLabel = new Label("Data Source Name");
        VBox nameButtonSpacer = new VBox();
        nameButtonSpacer.setMinHeight(10);

        Label protocolLabel = new Label("Protocol");
        VBox protocolSpacer = new VBox();
        protocolSpacer.setMinHeight(10);

        Label pathLabel = new Label("Path / URL");
        VBox pathSpacer = new VBox();
        pathSpacer.setMinHeight(10);

        Label dataFormatLabel = new Label("Data Format");


        VBox rootView = new VBox(nameLabel, this.nameTextField, nameButtonSpacer,
                protocolLabel, this.protocolChoiceBox, protocolSpacer,
                pathLabel, this.pathTextField, pathSpacer,
                dataFormatLabel, this.dataFormatChoiceBox);
        rootView.setMinWidth(250);

        return rootView;
    }
}
