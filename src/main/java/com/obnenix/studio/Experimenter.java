/*
 * Standalone JavaFX entry point for trying out UI pieces. main launches the application, and start
 * shows an empty titled window, then passes an AppException with a code and a long message to
 * ErrorReporter. A private helper builds a dialog with OK and Cancel buttons and reports which one
 * closed it.
 */
package com.obnenix.studio;

import com.obnenix.studio.error.AppException;
import com.obnenix.studio.error.ErrorReporter;

import java.util.Optional;
import java.util.function.Consumer;

import javafx.application.Application;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Experimenter extends Application {

    public static void main(String[] args){
        Application.launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        stage.setTitle("Experimenter");

        stage.show();

        AppException e = new AppException("ERR1", "Error Text which is very, very, VERY long and full of detail and much, much more !!!");
        ErrorReporter.reportErrorFromNonGuiThread(e);
    }

    /**
     * Blocks in showAndWait until the dialog closes, then prints which of the two button types was
     * chosen, followed by the Optional result itself.
     */
    private void createDialog(Stage stage) {
        Dialog dialog = new Dialog();

        ButtonType okButtonType = new ButtonType("OK", ButtonBar.ButtonData.OK_DONE);
        ButtonType cancelButtonType = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);

        dialog.getDialogPane().getButtonTypes().add(okButtonType);
        dialog.getDialogPane().getButtonTypes().add(cancelButtonType);

        Label label = new Label("Hello world, dialog!");

        VBox vBox = new VBox(label);

        dialog.getDialogPane().setContent(vBox);

        Optional optional = dialog.showAndWait();

        // The dialog and the Optional are raw types, so the lambda needs the explicit
        // Consumer<ButtonType> cast to read the result as a ButtonType.
        optional.ifPresent((Consumer<ButtonType>) buttonType -> {

            // The result is compared with the two instances registered on the dialog pane above.
            if(buttonType.equals(okButtonType)){
                System.out.println("OK button clicked");
            }

            if(buttonType.equals(cancelButtonType)){
                System.out.println("Cancel button clicked");
            }
        });


        System.out.println(optional);
    }


}
