/*
 * Routes errors to the console and, for AppException, also to a modal JavaFX alert with the code
 * and cause in an expandable section. The non-GUI variants post to the JavaFX application thread
 * through Platform.runLater, which the dialog needs. The static type picks the overload, so a
 * Throwable variable only reaches the console branch.
 */
package com.obnenix.studio.error;

import com.obnenix.studio.ObnenixStudio;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class ErrorReporter {

    public static void reportError(AppException e){
        System.out.println("ERROR: [" + e.getErrorCode() + "] " + e.getErrorText());

        e.printStackTrace(System.out);


        Dialog dialog = new Dialog();

        Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
        // Backslashes in the app directory become slashes so the file URL also works with Windows
        // paths.
        Image icon = new Image(("file:" + ObnenixStudio.getAppDir() + "/assets/iconmonstr-sound-wave-2-32.png").replace("\\", "/"));

        stage.getIcons().add(icon);


        ButtonType okButtonType = new ButtonType("OK", ButtonBar.ButtonData.OK_DONE);
        dialog.getDialogPane().getButtonTypes().add(okButtonType);

        Label errorLabel = new Label("ERROR: " + e.getErrorText());

        VBox dialogVbox = new VBox(errorLabel);
        dialogVbox.setMinHeight(100);
        dialogVbox.setMinWidth (200);

        dialog.getDialogPane().setContent(dialogVbox);

        Label errorCodeLabel = new Label("Error Code: " + e.getErrorCode());
        // Falls back to the exception's own message when no cause was given.
        Label errorTextLabel = new Label("Error Cause Label: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));

        VBox expandableVbox = new VBox(errorCodeLabel, errorTextLabel);

        dialog.getDialogPane().setExpandableContent(expandableVbox);

        // Blocks until the user closes the dialog.
        dialog.showAndWait();

    }

    public static void reportError(Throwable e){
        System.out.println("ERROR [UNKNOWN]: " + e.getMessage());
        e.printStackTrace();
    }

    public static void reportErrorFromNonGuiThread(AppException e){
        Platform.runLater( () -> reportError(e) );
    }

    public static void reportErrorFromNonGuiThread(Throwable e) {
        Platform.runLater( () -> reportError(e) );
    }

}
