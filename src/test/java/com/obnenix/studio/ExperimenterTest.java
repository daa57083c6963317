/*
 * Starts the Experimenter application on a new stage on the FX thread and checks the window title.
 * It then waits up to ten seconds for a window whose scene holds a label with the sample error
 * text. Finally it closes that dialog and the main stage.
 */
package com.obnenix.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;

class ExperimenterTest {

    @Test
    void opensItsWindowAndReportsTheSampleErrorInTheErrorDialog() throws Exception {
        Fx.start();
        Stage stage = Fx.call(() -> {
            Stage primaryStage = new Stage();
            new Experimenter().start(primaryStage);
            return primaryStage;
        });
        assertEquals("Experimenter", Fx.call(stage::getTitle));

        String message = "ERROR: Error Text which is very, very, VERY long and full of detail and much, much more !!!";
        // Windows with no scene yet are skipped before their labels are searched, so a window
        // still being built does not break the wait.
        Window errorDialog = Fx.await(() -> Window.getWindows().stream()
                .filter(w -> w.getScene() != null && !Fx.all(w.getScene().getRoot(), Label.class, label -> label.getText().equals(message)).isEmpty())
                .findFirst().orElse(null), 10_000);
        Fx.run(((Stage) errorDialog)::close);
        Fx.run(stage::close);
    }
}
