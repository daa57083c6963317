/*
 * Drives the Widgets (Alpha) app through its configure dialog, which sets a 12 by 12 grid and adds
 * two widget definitions. It then checks that the board holds one titled pane per definition at
 * the place the grid gives, and that the panes follow a window resize. The helper panes reads what
 * the board shows, and expected computes the same places from WidgetLayoutDimension at the board's
 * current size, so both must be read after layout has settled.
 */
package com.obnenix.studio.apps.widgetapp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obnenix.studio.Fx;

import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;

class WidgetBoardAppTest {

    /** Each pane of the board as "title x,y widthxheight". */
    static List<String> panes(Pane board) {
        // Assumes every board child is a Pane whose first child is its title Label; the int casts
        // print any fractional layout value as a whole number.
        return board.getChildren().stream().map(node -> (Pane) node).map(pane -> ((Label) pane.getChildren().get(0)).getText() + " "
                + (int) pane.getLayoutX() + "," + (int) pane.getLayoutY() + " " + (int) pane.getPrefWidth() + "x" + (int) pane.getPrefHeight()).toList();
    }

    /** Where the two definitions belong on the 12 by 12 grid laid over the board's size. */
    static List<String> expected(Pane board) {
        WidgetLayoutDimension x = new WidgetLayoutDimension();
        x.adjustToSize((int) board.getWidth());
        WidgetLayoutDimension y = new WidgetLayoutDimension();
        y.adjustToSize((int) board.getHeight());
        // The placeholder sits at column 0, row 0 over 6 by 6 cells, and the web widget at column
        // 6, row 0 over 6 columns and all 12 rows.
        return List.of("Placeholder Widget " + x.getCellBegin(0) + "," + y.getCellBegin(0) + " " + x.getCellSize(0, 6) + "x" + y.getCellSize(0, 6),
                "Web Widget " + x.getCellBegin(6) + "," + y.getCellBegin(0) + " " + x.getCellSize(6, 6) + "x" + y.getCellSize(0, 12));
    }

    @Test
    void configDialogPlacesATitledPanePerNewDefinitionThatFollowsResizes() throws Exception {
        Stage stage = Fx.studio();
        Pane board = (Pane) ((VBox) Fx.openApp(stage, "Widgets (Alpha)")).getChildren().get(0);

        Fx.key(stage.getScene(), KeyCode.G, false, true);
        Stage configDialog = Fx.window("Configure Widget Tab");
        Fx.run(() -> {
            List<TextField> fields = Fx.all(configDialog.getScene().getRoot(), TextField.class);
            fields.get(0).setText("12");
            fields.get(1).setText("12");
        });
        Fx.press(Fx.button(configDialog.getScene().getRoot(), "Add Widget"));
        // The four values are column, row, width and height, as expected shows: 6,0,6,12 becomes
        // cell begins 6 and 0 with spans of 6 and 12.
        Fx.fill("Configure Widget", List.of("0", "0", "6", "6"), List.of("Placeholder Widget"));
        Fx.press(Fx.button(configDialog.getScene().getRoot(), "Add Widget"));
        Fx.fill("Configure Widget", List.of("6", "0", "6", "12"), List.of("Web Widget"));
        assertEquals(List.of("Placeholder Widget", "Web Widget"), Fx.call(() -> Fx.all(configDialog.getScene().getRoot(), TableView.class)
                .get(0).getItems().stream().map(item -> ((WidgetDef) item).getTitle()).toList()));
        Fx.press(Fx.button(configDialog.getScene().getRoot(), "OK"));

        // Waits for both panes to appear before comparing, since the board adds them only after
        // the dialog closes.
        assertEquals(Fx.call(() -> expected(board)), Fx.await(() -> board.getChildren().size() == 2 ? panes(board) : null, 10_000));

        double width = Fx.call(board::getWidth);
        Fx.run(() -> stage.setWidth(900));
        // The board must first take its new width, or expected would still compute the places for
        // the old size.
        Fx.await(() -> board.getWidth() != width, 10_000);
        assertEquals(Fx.call(() -> expected(board)), Fx.call(() -> panes(board)));

        // rows and columns left empty and no type picked: the new widget is placed all the same
        Fx.key(stage.getScene(), KeyCode.G, false, true);
        Stage secondDialog = Fx.window("Configure Widget Tab");
        Fx.press(Fx.button(secondDialog.getScene().getRoot(), "Add Widget"));
        Fx.fill("Configure Widget", List.of("0", "6", "6", "6"), List.of());
        Fx.press(Fx.button(secondDialog.getScene().getRoot(), "OK"));
        // The third child is the pane of the widget added in the second dialog, after the two
        // panes from the first.
        assertEquals("Placeholder Widget", Fx.await(() -> board.getChildren().size() == 3 ? ((Label) ((Pane) board.getChildren().get(2)).getChildren().get(0)).getText() : null, 10_000));
        Fx.run(stage::close);
    }
}
