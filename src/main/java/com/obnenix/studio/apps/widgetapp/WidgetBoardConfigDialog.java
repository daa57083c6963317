/*
 * A dialog for board settings: two text fields for the row and column counts, plus a table of
 * widget definitions. Each added widget is entered through its own WidgetConfigDialog. The caller
 * shows the dialog, checks isOk, then reads getRows, getCols and getWidgetDefs. The list starts
 * empty for each instance, so it holds only widgets added in that showing.
 */
package com.obnenix.studio.apps.widgetapp;

import com.obnenix.studio.dialog.Dialog;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class WidgetBoardConfigDialog extends Dialog {

    private TextField rowsField = new TextField();
    private TextField colsField = new TextField();

    /**
     * Observable, so the table bound to it in getDialogRootView shows each added definition as
     * soon as it is added.
     */
    private ObservableList<WidgetDef> widgetDefs   = null;



    public WidgetBoardConfigDialog(){
        widgetDefs = FXCollections.observableArrayList();
    }

    @Override
    protected String getTitle() {
        return "Configure Widget Tab";
    }

    /**
     * Parses the raw field text; empty or non-numeric input throws NumberFormatException, which
     * WidgetBoardApp catches.
     */
    protected int getRows() {
        return Integer.parseInt(this.rowsField.getText());
    }

    protected int getCols() {
        return Integer.parseInt(this.colsField.getText());
    }

    @Override
    protected Node getDialogRootView() {
        Label infoLabel    = new Label("Widgets config dialog...");
        Label rowsLabel    = new Label("Rows");
        Label columnsLabel = new Label("Columns");

        TableView widgetDefTableView = new TableView();
        widgetDefTableView.setItems(this.getWidgetDefs());
        TableColumn titleColumn = new TableColumn("Widget");
        // PropertyValueFactory looks up the title property of each WidgetDef by name; here that is
        // the widget type chosen in the child dialog.
        titleColumn.setCellValueFactory(
                new PropertyValueFactory<WidgetDef, String>("title")
        );
        widgetDefTableView.getColumns().addAll(titleColumn);

        Button      addWidgetButton = new Button("Add Widget");
        addWidgetButton.setOnAction((event) -> {
            WidgetConfigDialog widgetConfigDialog = new WidgetConfigDialog();
            // Opens the child dialog with this dialog's stage passed in and waits until it closes,
            // so its fields can be read right after.
            widgetConfigDialog.showAndWait(this.dialogStage);

            if(widgetConfigDialog.isOk()){    //if the widget config dialog was ok, add a widget def to the widgetDefs list.
                // Each getter parses its text field; if any field is blank or not a number, the
                // NumberFormatException leaves this handler before a definition is created, so
                // nothing is added.
                int    row             = widgetConfigDialog.getRow();
                int    col             = widgetConfigDialog.getCol();
                int    width           = widgetConfigDialog.getWidth();
                int    height          = widgetConfigDialog.getHeight();
                String selectedWidget  = widgetConfigDialog.getSelectedWidgetType();

                WidgetDef widgetDef = new WidgetDef();
                widgetDef.setTitle(selectedWidget);
                widgetDef.setRow(row);
                widgetDef.setCol(col);
                widgetDef.setWidth(width);
                widgetDef.setHeight(height);
                this.widgetDefs.add(widgetDef);
            }
        });
        HBox addWidgetHbox = new HBox(addWidgetButton);

        VBox vbox = new VBox(infoLabel, rowsLabel, this.rowsField, columnsLabel, this.colsField, widgetDefTableView, addWidgetHbox);
        return vbox;
    }

    public ObservableList<WidgetDef> getWidgetDefs() {
        return this.widgetDefs;
    }
}
