/*
 * Base for dialogs in which a subclass supplies the title and content node. Each show call builds
 * a new stage that stacks that content above an OK button and an optional Cancel button. After the
 * stage closes, isOk tells whether OK was pressed. Icon and Cancel settings must be made before
 * showing, since they are read only while the stage is built.
 */
package com.obnenix.studio.dialog;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

public abstract class Dialog {

    protected Stage dialogStage = null;
    protected Image dialogStageIcon = null;

    /**
     * Set true by OK and false by Cancel. Closing the window another way leaves it unchanged, and
     * it is not reset between shows.
     */
    protected boolean ok = false;

    protected boolean showCancelButton = true;

    protected abstract String getTitle();

    protected abstract Node getDialogRootView();

    public void setDialogStageIcon(Image dialogStageIcon) {
        this.dialogStageIcon = dialogStageIcon;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }


    public void show(){
        this.dialogStage = createDialogStage(getDialogRootView());
        this.dialogStage.show();
    }

    public void showAndWait(){
        this.dialogStage = createDialogStage(getDialogRootView());
        this.dialogStage.showAndWait();
    }

    /**
     * The owner link ties the dialog to the parent window. When no icon of its own was set, the
     * parent stage's first icon is reused.
     */
    public void showAndWait(Window parent){
        this.dialogStage = createDialogStage(getDialogRootView());
        this.dialogStage.initOwner(parent);

        if(this.dialogStageIcon == null && parent instanceof Stage){
            Stage parentStage = (Stage) parent;
            if(parentStage.getIcons().size() > 0) {
                this.dialogStage.getIcons().add(parentStage.getIcons().get(0));
            }
        }


        this.dialogStage.showAndWait();
    }

    public boolean isOk(){
        return this.ok;
    }

    private Stage createDialogStage(Node rootView) {
        Stage dialogStage = new Stage();

        if(this.dialogStageIcon != null){
            dialogStage.getIcons().add(this.dialogStageIcon);
        }

        HBox hbox = createButtonHbox(dialogStage);

        VBox dialogVBox = new VBox(rootView, hbox);


        dialogVBox.setPadding(new Insets(10));
        dialogVBox.setSpacing(10);


        Scene scene = new Scene(dialogVBox);

        dialogStage.setTitle(getTitle());
        dialogStage.setScene(scene);
        return dialogStage;
    }

    /**
     * Both button handlers close the given stage, so showAndWait returns once either is pressed.
     */
    private HBox createButtonHbox(Stage dialogStage) {
        Button okButton     = new Button("OK");
        Button cancelButton = null;

        okButton.setOnAction((event) -> {
            this.ok = true;

            dialogStage.close(); });

        HBox buttonHbox = null;

        if(this.showCancelButton) {
            cancelButton = new Button("Cancel");
            cancelButton.setOnAction((event) -> {
                this.ok = false;
                dialogStage.close();
            });

            buttonHbox = new HBox(okButton, cancelButton);

        } else {
            buttonHbox = new HBox(okButton);
        }

        buttonHbox.setAlignment(Pos.CENTER);
        buttonHbox.setSpacing(10);

        buttonHbox.setMinWidth(200);
        return buttonHbox;
    }

    /**
     * Requires a prior show call, since dialogStage is null until then.
     */
    public void close() {
        this.dialogStage.close();
    }
}
