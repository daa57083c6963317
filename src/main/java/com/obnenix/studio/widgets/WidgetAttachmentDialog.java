/*
 * Dialog that lets the user pick a widget kind and a cell placement, then builds an AttachedWidget
 * from the entries. setWidgetFactories fills the choice box, and getDialogRootView selects its
 * first entry. getAttachedWidget then reads the fields and calls create() on the factory at the
 * selected index, so the factory list and the choice items must stay in the same order.
 */
package com.obnenix.studio.widgets;

import com.obnenix.studio.dialog.Dialog;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class WidgetAttachmentDialog extends Dialog {

    private Label rowLabel = new Label("Row");
    private TextField rowTextField = new TextField("0");

    private Label colLabel = new Label("Col");
    private TextField colTextField = new TextField("0");

    private Label widthLabel = new Label("Width");
    private TextField widthTextField = new TextField("3");

    private Label heightLabel = new Label("Height");
    private TextField heightTextField = new TextField("3");


    private ChoiceBox choiceBox = new ChoiceBox();

    /**
     * Kept in the order given, so a choice box index maps straight to its factory.
     */
    private List<IWidgetFactory> widgetFactories = null;


    public WidgetAttachmentDialog() {
        rowLabel.setMinWidth(100);
        rowLabel.setMaxWidth(100);

        colLabel.setMinWidth(100);
        colLabel.setMaxWidth(100);

        rowTextField.setMaxWidth(100);
        colTextField.setMaxWidth(100);

        widthLabel.setMinWidth(100);
        widthLabel.setMaxWidth(100);

        heightLabel.setMinWidth(100);
        heightLabel.setMaxWidth(100);

        widthTextField.setMaxWidth(100);
        heightTextField.setMaxWidth(100);
    }



    @Override
    protected String getTitle() {
        return "Configure Widget";
    }


    /**
     * Must be called before getAttachedWidget, which reads this list by the selected index.
     */
    public void setWidgetFactories(List<IWidgetFactory> widgetFactories){
        this.widgetFactories = widgetFactories;

        for(IWidgetFactory widgetFactory : this.widgetFactories){
            choiceBox.getItems().add(widgetFactory.getWidgetName());
        }

    }



    /**
     * Each of these getters parses the field text on every call and throws NumberFormatException
     * for empty or non-numeric input.
     */
    public int getRow(){
        return Integer.parseInt(this.rowTextField.getText());
    }

    public int getCol(){
        return Integer.parseInt(this.colTextField.getText());
    }


    public int getWidth() {
        return Integer.parseInt(this.widthTextField.getText());
    }

    public int getHeight() {
        return Integer.parseInt(this.heightTextField.getText());
    }


    /**
     * Returns the displayed name; with no selection getSelectedItem returns null and the toString
     * call throws.
     */
    public String getSelectedWidgetType(){
        return this.choiceBox.getSelectionModel().getSelectedItem().toString();
    }

    /**
     * The four placement values are copied from the fields first, and create() is called on each
     * invocation.
     */
    public AttachedWidget getAttachedWidget(){
        AttachedWidget attachedWidget = new AttachedWidget();
        attachedWidget.setCol(getCol());
        attachedWidget.setRow(getRow());
        attachedWidget.setWidth(getWidth());
        attachedWidget.setHeight(getHeight());


        // selectFirst in getDialogRootView keeps this index at 0 or above once factories are set;
        // an index of -1 would make get throw.
        int selectedIndex = this.choiceBox.getSelectionModel().getSelectedIndex();
        attachedWidget.setWidget(this.widgetFactories.get(selectedIndex).create());

        return attachedWidget;
    }




    @Override
    protected Node getDialogRootView() {

        HBox hBox1 = new HBox(colLabel, rowLabel);
        HBox hBox2 = new HBox(colTextField, rowTextField);

        HBox hBox3 = new HBox(widthLabel, heightLabel);
        HBox hBox4 = new HBox(widthTextField, heightTextField);

        // Selecting the first entry here means the dialog opens with a widget kind already chosen.
        this.choiceBox.getSelectionModel().selectFirst();
        VBox vBox = new VBox(this.choiceBox);

        return vBox;
    }



}
