/*
 * Builds and runs the main studio window. boot() creates a tab pane scene on the given stage, sets
 * its size, title and icon, and wires keyboard shortcuts. It then creates every registered plugin,
 * initialises them all with this context, and only then starts them. Each board lives in its own
 * tab, with its WidgetBoard stored as the tab's user data; keyboard handlers and toolbar buttons
 * both look it up from the selected tab. Plugin factories must be added before boot(), since
 * plugins are created only there, while the widget factory list is read each time a widget is
 * added.
 */
package com.obnenix.studio.base;

import com.obnenix.studio.dialog.MessageDialog;
import com.obnenix.studio.eventbus.EventBus;
import com.obnenix.studio.plugins.IPlugin;
import com.obnenix.studio.plugins.IPluginFactory;
import com.obnenix.studio.widgets.AttachedWidget;
import com.obnenix.studio.widgets.IWidgetFactory;
import com.obnenix.studio.widgets.WidgetAttachmentDialog;
import com.obnenix.studio.widgets.WidgetBoard;
import com.obnenix.studio.widgets.WidgetContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class ObnenixStudioContext {

    private String         appVersion    = null;
    private String         appDir        = null;
    private Stage          primaryStage  = null;
    private Scene          primaryScene  = null;
    private TabPane        primaryTabPane = null;
    /**
     * Created together with the context, so it is usable before boot(); the scene and tab pane
     * stay null until boot() runs.
     */
    private EventBus        eventBus      = new EventBus();


    private List<IPluginFactory> pluginFactories = new ArrayList<>();
    /**
     * Filled by boot() from pluginFactories, in the same order.
     */
    private List<IPlugin>        plugins         = new ArrayList<>();

    /**
     * Handed whole to each WidgetAttachmentDialog in addWidget(), so factories added at any time
     * appear in the next dialog.
     */
    private List<IWidgetFactory> widgetFactories = new ArrayList<>();


    public ObnenixStudioContext(String appVersion, String appDir, Stage primaryStage) {
        this.appVersion   = appVersion;
        this.appDir       = appDir;
        this.primaryStage = primaryStage;
    }


    public Stage getPrimaryStage() {
        return primaryStage;
    }


    public String getAppDir() {
        return this.appDir;
    }


    public EventBus getEventBus() {
        return eventBus;
    }


    public Scene getPrimaryScene() {
        return primaryScene;
    }

    public TabPane getPrimaryTabPane() {
        return primaryTabPane;
    }

    public void addPluginFactory(IPluginFactory pluginFactory) {
        this.pluginFactories.add(pluginFactory);
    }

    public void addWidgetFactory(IWidgetFactory widgetFactory) {
        this.widgetFactories.add(widgetFactory);
    }

    /**
     * Order matters here. The scene must exist before initKeyboardShortcuts() installs its handler
     * on it. All plugins are created, then all initialised, before any is started, so a plugin's
     * start() can rely on every other plugin having run init().
     */
    public void boot() {
        this.primaryTabPane = new TabPane();
        this.primaryScene = new Scene(this.primaryTabPane);
        this.primaryStage.setScene(this.primaryScene);

        this.primaryStage.setHeight(600);
        this.primaryStage.setWidth(1024);
        this.primaryStage.setTitle("Obnenix Boards");


        this.primaryStage.getIcons().add(getAppIcon());

        initKeyboardShortcuts();

        for(IPluginFactory pluginFactory : this.pluginFactories) {
            this.plugins.add(pluginFactory.create());
        }

        for(IPlugin plugin : plugins) {
            plugin.init(this);
        }

        for(IPlugin plugin : plugins) {
            plugin.start();
        }

    }

    private Image getAppIcon() {

        // The backslash replacement turns a Windows-style appDir into a usable file URL; for
        // example, appDir C:\studio gives file:C:/studio/assets/ followed by the icon name.
        String iconFile = "file:" + appDir + "/assets/iconmonstr-sound-wave-2-32.png";
        iconFile = iconFile.replace("\\", "/");
        Image icon = new Image(iconFile);
        return icon;
    }

    public void initKeyboardShortcuts() {
        // Shortcuts fire on key release and are caught for the whole scene. Ctrl+T adds a board
        // tab, Ctrl+Right/Left change tab and Shift+Right/Left change the selected widget. Ctrl+O
        // opens widget options, Ctrl+G adds a widget and Shift+Backspace removes one.
        this.primaryScene.setOnKeyReleased(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent keyEvent) {
                switch(keyEvent.getCode()) {
                    case T :
                        if(keyEvent.isControlDown()) {
                            WidgetBoard newWidgetBoard = new WidgetBoard();
                            // Tabs are numbered from the current tab count, so with two tabs open
                            // the new one is titled Board 3.
                            int tabNumber = primaryTabPane.getTabs().size() + 1;
                            Tab   tab = new Tab("Board " + tabNumber);

                            // Each tab gets its own vertical toolbar to the left of the board; the
                            // board is also stored as user data so the handlers can find it from
                            // the selected tab.
                            HBox boardBox = new HBox(getWidgetToolBar(), newWidgetBoard.getRootView());
                            tab.setContent(boardBox);
                            tab.setUserData(newWidgetBoard);
                            tab.setOnClosed((onClosed) -> {
                            });
                            primaryTabPane.getTabs().add(tab);
                            // The new tab is selected at once, so the following widget shortcuts
                            // act on it.
                            primaryTabPane.getSelectionModel().selectLast();
                        }
                        break;
                    case RIGHT :
                        // Ctrl is checked first, so it wins when Ctrl and Shift are both held.
                        if(keyEvent.isControlDown()) {
                            primaryTabPane.getSelectionModel().selectNext();
                        } else if(keyEvent.isShiftDown()) {
                            Tab selectedTab = primaryTabPane.getSelectionModel().getSelectedItem();
                            WidgetBoard widgetBoard = selectedTab == null ? null : (WidgetBoard) selectedTab.getUserData();
                            if(widgetBoard != null) {
                                widgetBoard.selectNextWidget();
                            }
                        }

                        break;
                    case LEFT :
                        if(keyEvent.isControlDown()) {
                            primaryTabPane.getSelectionModel().selectPrevious();
                        } else if(keyEvent.isShiftDown()) {
                            Tab selectedTab = primaryTabPane.getSelectionModel().getSelectedItem();
                            WidgetBoard widgetBoard = selectedTab == null ? null : (WidgetBoard) selectedTab.getUserData();
                            if(widgetBoard != null) {
                                widgetBoard.selectPreviousWidget();
                            }
                        }
                        break;
                    case O :
                        if(keyEvent.isControlDown()) {
                            showWidgetOptions();
                        }
                        break;
                    case G : {
                        if(keyEvent.isControlDown()) {
                            addWidget();
                        }
                        break;
                    }
                    case BACK_SPACE : {
                        if(keyEvent.isShiftDown()) {
                            removeWidget();
                        }
                        break;
                    }
                    case ENTER : {
                        if(keyEvent.isAltDown()) {

                        }
                    }
                    default:
                }


            }
        });
    }

    /**
     * These helpers act on the selected tab; with no tab selected, or no board in its user data,
     * they do nothing.
     */
    private void showWidgetOptions() {
        Tab selectedTab = primaryTabPane.getSelectionModel().getSelectedItem();
        WidgetBoard widgetBoard = selectedTab == null ? null : (WidgetBoard) selectedTab.getUserData();
        if(widgetBoard != null) {
            widgetBoard.showSelectedWidgetOptions();
        }
    }

    private void removeWidget() {
        Tab selectedTab = primaryTabPane.getSelectionModel().getSelectedItem();
        WidgetBoard widgetBoard = selectedTab == null ? null : (WidgetBoard) selectedTab.getUserData();
        if(widgetBoard != null) {
            widgetBoard.removeSelectedWidget();
        }
    }

    private void addWidget() {
        Tab selectedTab = primaryTabPane.getSelectionModel().getSelectedItem();
        if(selectedTab == null) return;
        WidgetBoard widgetBoard = (WidgetBoard) selectedTab.getUserData();
        // A board holds at most four widgets. At exactly four attached, an information dialog with
        // no cancel button is shown and nothing is added.
        if(widgetBoard.getAttachedWidgets().size() == 4) {
            MessageDialog dialog = new MessageDialog("You cannot add more widgets to board",
                    "You cannot add more than 4 widgets to a board in this version");
            dialog.setShowCancelButton(false);
            dialog.setDialogStageIcon(this.getAppIcon());
            dialog.showAndWait();
            return;
        }
        WidgetAttachmentDialog dialog = new WidgetAttachmentDialog();
        dialog.setWidgetFactories(this.widgetFactories);
        // Blocks until the dialog closes; only a confirmed dialog leads to a widget being
        // attached.
        dialog.showAndWait(this.primaryStage);
        if(dialog.isOk()) {
            AttachedWidget attachedWidget = dialog.getAttachedWidget();
            // The widget is attached to the board first. It is then given a fresh WidgetContext
            // wrapping this studio context, initialised and started, in that order.
            widgetBoard.attachWidget(attachedWidget);

            WidgetContext widgetContext = new WidgetContext(this);
            attachedWidget.getWidget().init(widgetContext);
            attachedWidget.getWidget().start();
        }
    }

    /**
     * Built once per board tab. Its buttons call the same helpers as the Ctrl+G, Shift+Backspace
     * and Ctrl+O shortcuts, so they act on whichever tab is selected.
     */
    private ToolBar getWidgetToolBar() {
        ToolBar toolBar = new ToolBar();

        Button addWidgetButton = createImageButton("/assets/iconmonstr-plus-2-16.png");
        addWidgetButton.setOnAction(event -> addWidget());

        Button deleteWidgetButton = createImageButton("/assets/iconmonstr-minus-2-16.png");
        deleteWidgetButton.setOnAction(event -> removeWidget());

        Button widgetOptionsButton = createImageButton("/assets/iconmonstr-gear-1-16.png");
        widgetOptionsButton.setOnAction(event -> showWidgetOptions());

        toolBar.getItems().add(addWidgetButton);
        toolBar.getItems().add(deleteWidgetButton);
        toolBar.getItems().add(widgetOptionsButton);

        toolBar.setOrientation(Orientation.VERTICAL);

        return toolBar;
    }

    /**
     * Loads the image from appDir plus the given path, which starts with a slash; for example,
     * appDir /opt/studio with /assets/x.png reads /opt/studio/assets/x.png. The style and the
     * empty border leave only the image visible. When the file can't be read, the stack trace is
     * printed and null is returned.
     */
    public Button createImageButton(String imageFilePath) {
        try(FileInputStream fileInputStream = new FileInputStream(this.appDir + imageFilePath)) {

            Image image = new Image(fileInputStream);
            ImageView imageView = new ImageView(image);
            Button imageButton = new Button("", imageView);
            imageButton.setStyle("-fx-border-style: none; -fx-border-width: 0px; -fx-background-color: transparent;");
            imageButton.borderProperty().setValue(Border.EMPTY);

            return imageButton;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void shutdown(){
        System.out.println("Shutting down Obnenix Studio");
    }

}
