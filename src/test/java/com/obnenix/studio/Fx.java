package com.obnenix.studio;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Drives JavaFX from a test: runs code on the FX thread, finds the windows and controls that the
 * program opens, and records what the FX thread throws.
 */
public class Fx {

    /**
     * The FX thread adds while the test thread reads, so a copy-on-write list.
     */
    public static final List<Throwable> errors = new CopyOnWriteArrayList<>();
    private static boolean started = false;

    public static synchronized void start() {
        if (!started) {
            // Platform.startup may run once per JVM, hence the flag. The runnable runs on the FX
            // thread, so the handler is installed there.
            Platform.startup(() -> Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> errors.add(e)));
            // Otherwise closing the last window would stop the FX platform for the tests that
            // follow.
            Platform.setImplicitExit(false);
            started = true;
        }
    }

    /** Obnenix Studio's window, as ObnenixStudioJavaFXApp starts it with the repo root as app dir. */
    public static Stage studio() throws Exception {
        start();
        // Set before start so the app reads these values.
        ObnenixStudioJavaFXApp.appDir = ".";
        ObnenixStudioJavaFXApp.version = "test";
        return call(() -> {
            Stage stage = new Stage();
            new ObnenixStudioJavaFXApp().start(stage);
            stage.setWidth(1500);
            stage.setHeight(900);
            return stage;
        });
    }

    /** Clicks the app's item in the Studios menu and gives the content of the tab it opens. */
    public static Node openApp(Stage stage, String appName) throws Exception {
        return call(() -> {
            // The first menu bar's first menu. Every item with that text is fired.
            MenuBar menuBar = all(stage.getScene().getRoot(), MenuBar.class).get(0);
            for (MenuItem item : menuBar.getMenus().get(0).getItems()) {
                if (item.getText().equals(appName)) item.fire();
            }
            TabPane tabPane = all(stage.getScene().getRoot(), TabPane.class).get(0);
            // The app opens its tab last. Selecting it makes it the one returned.
            tabPane.getSelectionModel().selectLast();
            return tabPane.getSelectionModel().getSelectedItem().getContent();
        });
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        // Runs on the FX thread and waits at most 20 s. Called from the FX thread itself, it would
        // only time out, since the task queues behind the caller.
        return task.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable runnable) throws Exception {
        call(() -> { runnable.run(); return null; });
    }

    /** Waits until the check, run on the FX thread, gives a value other than null or false. */
    public static <T> T await(Callable<T> check, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            T value = call(check);
            // Treating false like null lets a boolean check wait, e.g. until a dialog is no longer
            // showing.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The check runs at least once. Each run may itself wait up to 20 s on top of the
            // timeout.
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            Thread.sleep(100);
        }
    }

    /** Fires the button later, for a handler that blocks in a dialog's showAndWait. */
    public static void press(Button button) {
        // Not waited on: fire blocks the FX thread in showAndWait, so call would time out.
        Platform.runLater(button::fire);
    }

    public static Stage window(String title) throws Exception {
        return await(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && title.equals(((Stage) w).getTitle()))
                .findFirst().orElse(null), 10_000);
    }

    /** The nodes of that type under the root, in scene graph order. */
    public static <T extends Node> List<T> all(Node root, Class<T> type, Predicate<T> filter) {
        List<T> found = new ArrayList<>();
        // Depth-first, parent before children, and the root counts too.
        if (type.isInstance(root) && filter.test(type.cast(root))) found.add(type.cast(root));
        if (root instanceof Parent) {
            for (Node child : ((Parent) root).getChildrenUnmodifiable()) found.addAll(all(child, type, filter));
        }
        return found;
    }

    public static <T extends Node> List<T> all(Node root, Class<T> type) {
        return all(root, type, node -> true);
    }

    public static Button button(Node root, String text) {
        // The first button with that text. It throws if there is none.
        return all(root, Button.class, button -> text.equals(button.getText())).get(0);
    }

    /** Types the texts into the dialog's text fields in order, selects the choices, then clicks OK. */
    public static void fill(String title, List<String> texts, List<String> choices) throws Exception {
        Stage dialog = window(title);
        run(() -> {
            Parent root = dialog.getScene().getRoot();
            List<TextField> fields = all(root, TextField.class);
            // Matched by index in scene graph order. More texts than fields throws.
            for (int i = 0; i < texts.size(); i++) fields.get(i).setText(texts.get(i));
            List<ChoiceBox> boxes = all(root, ChoiceBox.class);
            for (int i = 0; i < choices.size(); i++) boxes.get(i).getSelectionModel().select(choices.get(i));
        });
        press(button(dialog.getScene().getRoot(), "OK"));
        // Waiting until the dialog hides lets the next step see what OK did.
        await(() -> !dialog.isShowing(), 10_000);
    }

    public static void key(Scene scene, KeyCode code, boolean shift, boolean control) {
        // Only a KEY_RELEASED event is sent; no press or typed event comes before it.
        Platform.runLater(() -> Event.fireEvent(scene, new KeyEvent(KeyEvent.KEY_RELEASED, "", "", code, shift, control, false, false)));
    }

    /** Answers the native file chooser titled so with the path, through xdotool. */
    public static void chooseFile(String title, String path) throws Exception {
        String ids = "";
        // Polls for the native window up to 100 × 100 ms. The search prints one window id per
        // line.
        for (int i = 0; i < 100 && ids.isBlank(); i++) {
            Thread.sleep(100);
            ids = exec("xdotool", "search", "--name", title);
        }
        exec("xdotool", "windowfocus", "--sync", ids.trim().split("\n")[0]);
        // Ctrl+L asks for a typed location. The pause lets that field appear before ctrl+a selects
        // its text.
        exec("xdotool", "key", "ctrl+l");
        Thread.sleep(300);
        exec("xdotool", "key", "ctrl+a");
        exec("xdotool", "type", "--delay", "20", path);
        // Return is sent until no window of that title is found, at most 20 times, half a second
        // apart.
        for (int i = 0; i < 20 && !exec("xdotool", "search", "--name", title).isBlank(); i++) {
            exec("xdotool", "key", "Return");
            Thread.sleep(500);
        }
        // An empty task queued behind what the chooser triggered, so its handling has run on
        // return.
        run(() -> { });
    }

    private static String exec(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waiting, so a full pipe cannot stall the process.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    /** Starts the stub server on a free port of this machine, serving the folder. */
    public static Process stubServer(File folder, int[] port) throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed so the server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port[0] = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + "/bin/java";
        // Run by the same JDK as the tests, in source-file mode, with its output kept in
        // server.log in the folder.
        Process server = new ProcessBuilder(java, "stubs/StubServer.java", folder.getPath(), "" + port[0])
                .redirectErrorStream(true).redirectOutput(new File(folder, "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits up to 300 × 100 ms for the server to accept a connection.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port[0])) {
                return server;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("The stub server did not start");
    }
}
