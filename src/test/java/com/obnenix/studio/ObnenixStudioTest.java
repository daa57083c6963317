/*
 * Checks the Obnenix Studio main window. Its title carries the version set by Fx.studio, and two
 * apps opened from the menu fill the first two tabs. Key shortcuts add a third tab and print the
 * app config message. A close request on the window makes each open app print its closing message.
 */
package com.obnenix.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javafx.scene.Scene;
import javafx.scene.control.TabPane;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import org.junit.jupiter.api.Test;

class ObnenixStudioTest {

    @Test
    void shortcutsOpenAPlaceholderTabAndTheConfigOfTheAppAndClosingTheWindowClosesEveryApp() throws Exception {
        Stage stage = Fx.studio();
        Scene scene = stage.getScene();
        assertEquals("Obnenix Studio   (test)", Fx.call(stage::getTitle));
        Fx.openApp(stage, "Widgets (Alpha)");
        Fx.openApp(stage, "Data Studio");
        TabPane tabs = Fx.call(() -> Fx.all(scene.getRoot(), TabPane.class).get(0));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out goes to a buffer so the test can read what the apps print; the finally
        // restores the real stream even when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            Fx.key(scene, KeyCode.G, false, true);
            Fx.key(scene, KeyCode.T, false, true);
            // Tabs 0 and 1 hold the two apps opened above, so the tab the shortcuts add is
            // expected at index 2.
            assertEquals("Blablabla", Fx.await(() -> tabs.getTabs().size() == 3 ? tabs.getTabs().get(2).getText() : null, 10_000));

            Fx.run(() -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
        } finally {
            System.setOut(out);
        }
        String output = printed.toString();
        // The output is passed as the failure message, so a failed check shows everything that was
        // printed.
        assertTrue(output.contains("Showing Data App Config Dialog...") && output.contains("Closing Widgets tab")
                && output.contains("Data Studio(1) closed"), output);
        Fx.run(stage::close);
    }
}
