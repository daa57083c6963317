/*
 * Starts the full studio window and works a board through keys and dialogs. Four web widgets fill
 * the four quadrants of the grid and a fifth is refused. Keyboard selection moves a bar under the
 * selected widget. The web widget options load, keep or replace a page from a local server.
 * Removing all widgets leaves only the bar, hidden.
 */
package com.obnenix.studio.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnenix.studio.Fx;
import com.obnenix.studio.ObnenixStudioJavaFXApp2;
import com.obnenix.studio.widgets.WidgetBoard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.concurrent.Worker;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives Obnenix Boards in the window that ObnenixStudioJavaFXApp2 builds.
 */
class BoardsTest {

    @TempDir
    Path dir;

    /**
     * Column, row and span of each attached widget, in the order the board lists them.
     */
    static List<String> places(WidgetBoard board) {
        return board.getAttachedWidgets().stream().map(w -> w.getCol() + "," + w.getRow() + " " + w.getWidth() + "x" + w.getHeight()).toList();
    }

    @Test
    void boardTakesFourWebWidgetsRefusesAFifthAndRemovesThemDownToNone() throws Exception {
        // The page title is what the web view later reports once the page has loaded.
        Files.writeString(dir.resolve("page.html"), "<html><head><title>Stub page</title></head><body>Served here</body></html>");
        int[] port = new int[1];
        Process server = Fx.stubServer(dir.toFile(), port);
        Fx.start();
        // Set before start, so the window is built with these values.
        ObnenixStudioJavaFXApp2.appDir = ".";
        ObnenixStudioJavaFXApp2.appVersion = "test";
        Stage stage = Fx.call(() -> {
            Stage primaryStage = new Stage();
            new ObnenixStudioJavaFXApp2().start(primaryStage);
            return primaryStage;
        });
        Scene scene = stage.getScene();
        TabPane tabs = (TabPane) scene.getRoot();

        Fx.key(scene, KeyCode.T, false, true);
        Fx.key(scene, KeyCode.T, false, true);
        Fx.key(scene, KeyCode.LEFT, false, true);
        // Passes only once there are two tabs, and then the first of them must be the selected
        // one.
        assertEquals(0, (int) Fx.await(() -> tabs.getTabs().size() == 2 ? tabs.getSelectionModel().getSelectedIndex() : null, 10_000));
        // The tab's user data carries its WidgetBoard.
        WidgetBoard board = Fx.call(() -> (WidgetBoard) tabs.getTabs().get(0).getUserData());
        ToolBar toolBar = Fx.call(() -> Fx.all(tabs.getTabs().get(0).getContent(), ToolBar.class).get(0));

        // The first tool bar button and the G key both lead to the Configure Widget dialog. Left
        // with no values, each web widget takes the next free 6 by 6 quadrant, as the assert below
        // shows.
        Fx.press((Button) toolBar.getItems().get(0));
        Fx.fill("Configure Widget", List.of(), List.of("Web Widget"));
        for (int i = 0; i < 3; i++) {
            Fx.key(scene, KeyCode.G, false, true);
            Fx.fill("Configure Widget", List.of(), List.of("Web Widget"));
        }
        assertEquals(List.of("0,0 6x6", "6,0 6x6", "0,6 6x6", "6,6 6x6"), Fx.call(() -> places(board)));

        Fx.key(scene, KeyCode.G, false, true);
        Stage refusal = Fx.window("You cannot add more widgets to board");
        // The board caps widgets at four, and dismissing the notice adds nothing.
        assertEquals("You cannot add more than 4 widgets to a board in this version", Fx.call(() -> Fx.all(refusal.getScene().getRoot(), Label.class).get(0).getText()));
        Fx.fill("You cannot add more widgets to board", List.of(), List.of());
        assertEquals(4, (int) Fx.call(() -> board.getAttachedWidgets().size()));

        Pane boardPane = (Pane) board.getRootView();
        // The board pane's first child is the selection bar Line and the widget panes follow it,
        // so index 2 is the second widget.
        Line bar = Fx.call(() -> (Line) boardPane.getChildren().get(0));
        Fx.key(scene, KeyCode.RIGHT, true, false);
        Fx.key(scene, KeyCode.RIGHT, true, false);
        Pane second = Fx.call(() -> (Pane) boardPane.getChildren().get(2));
        // After two moves to the right, the bar is shown at the second widget's left edge, along
        // its bottom edge.
        assertTrue(Fx.await(() -> bar.isVisible() && bar.getLayoutX() == second.getLayoutX()
                && bar.getLayoutY() == second.getLayoutY() + second.getHeight(), 10_000));

        Fx.key(scene, KeyCode.O, false, true);
        // An address typed without a scheme is loaded as http, as the location assert shows.
        Fx.fill("Configure Web Widget", List.of("localhost:" + port[0] + "/page.html"), List.of());
        WebView webView = Fx.call(() -> (WebView) second.getChildren().get(0));
        assertEquals("Stub page", Fx.await(() -> webView.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED
                ? webView.getEngine().getTitle() : null, 10_000));
        assertEquals("http://localhost:" + port[0] + "/page.html", Fx.call(() -> webView.getEngine().getLocation()));

        Fx.key(scene, KeyCode.O, false, true);
        Stage options = Fx.window("Configure Web Widget");
        Fx.run(() -> Fx.all(options.getScene().getRoot(), TextField.class).get(0).setText("localhost:" + port[0] + "/other.html"));
        Fx.press(Fx.button(options.getScene().getRoot(), "Cancel"));
        Fx.await(() -> !options.isShowing(), 10_000);
        // Gives any load a second to start, so an unchanged location shows that Cancel kept the
        // old address.
        Thread.sleep(1000);
        assertEquals("http://localhost:" + port[0] + "/page.html", Fx.call(() -> webView.getEngine().getLocation()));

        Fx.key(scene, KeyCode.O, false, true);
        // A scheme the user types is kept as typed.
        Fx.fill("Configure Web Widget", List.of("https://localhost:" + port[0] + "/page.html"), List.of());
        Thread.sleep(1000);
        assertEquals("https://localhost:" + port[0] + "/page.html", Fx.call(() -> webView.getEngine().getLocation()));

        Fx.press((Button) toolBar.getItems().get(1));
        for (int i = 0; i < 3; i++) {
            Fx.key(scene, KeyCode.BACK_SPACE, true, false);
        }
        // The tool bar's second button and three deletes take the board from four widgets to none,
        // after which the bar is hidden and is the board pane's only child.
        Fx.await(() -> board.getAttachedWidgets().isEmpty() && !bar.isVisible(), 10_000);
        assertEquals(1, (int) Fx.call(() -> boardPane.getChildren().size()));
        assertTrue(Fx.errors.isEmpty(), Fx.errors.toString());
        server.destroy();
        Fx.run(stage::close);
    }
}
