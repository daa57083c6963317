/*
 * Builds the main studio window: a menu bar whose Studios menu has one entry per registered app
 * factory, above a tab pane with one tab per created app. init must run first. It stores the stage
 * and application directory in static fields, registers the two built-in factories, builds the
 * menu from them, then creates the scene and binds keyboard shortcuts to it. Choosing a menu entry
 * creates, initialises and tabs a new app and records it in apps. Closing its tab closes it and
 * drops it from the list, and close shuts every app still listed.
 */
package com.obnenix.studio;

import com.obnenix.studio.apps.IApp;
import com.obnenix.studio.apps.IAppFactory;
import com.obnenix.studio.apps.dataapp.DataAppFactory;
import com.obnenix.studio.apps.widgetapp.WidgetBoardAppFactory;
import com.obnenix.studio.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.Image;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Main class for Obnenix Studio.
 * <p>
 * The ObnenixStudio builds the main window and keeps track of the apps opened in its tabs.
 * <p>
 */
public class ObnenixStudio {

    /**
     * Exposed through getEventBus; each studio instance creates its own bus.
     */
    private EventBus eventBus = new EventBus();

    /**
     * Static so other code can reach the window through getPrimaryStage; it stays null until init
     * runs.
     */
    private static Stage primaryStage = null;

    //App Factories
    private List<IAppFactory> appFactories = new ArrayList<>();

    //app container components
    private Scene mainAreaScene = null;
    private MenuBar mainAreaMenuBar = null;
    private TabPane mainAreaTabPane = null;

    /**
     * Static and null until init, like primaryStage; read through getAppDir.
     */
    private static String appDir = null;

    private List<IApp> apps = new ArrayList<>();
    /**
     * Source of app ids. Each createApp passes the current value as text and then increments it,
     * so the first app gets "0" and the next "1", and ids are not reused after a tab closes.
     */
    private int appId = 0;


    public ObnenixStudio() {

    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public static Stage getPrimaryStage() {
        return primaryStage;
    }

    public static String getAppDir() {
        return appDir;
    }

    /**
     * Runs when the window is asked to close and closes each app in list order. Entries stay in
     * the list, since only a tab's close handler removes them.
     */
    public void close() {
        //close all the apps
        for(int i=0; i < this.apps.size(); i++){
            IApp app = this.apps.get(i);
            closeApp(app);
        }
    }

    private void closeApp(IApp app){
        app.close();
    }

    /**
     * Order matters here. Factories must be registered before initApps, because the Studios menu
     * is built once from the list. The scene must exist before initKeyboardShortcuts, which
     * attaches its handler to mainAreaScene. The icon path swaps backslashes for forward slashes
     * so a Windows directory still forms a file: URL.
     */
    public void init(Stage primaryStage, String appDir) {
        // These are static fields assigned through this, so a second init would replace the values
        // returned by getPrimaryStage and getAppDir.
        this.primaryStage = primaryStage;
        this.appDir = appDir;

        //add icon to primary stage
        this.primaryStage.getIcons().add(new Image(("file:" + this.appDir + "/assets/iconmonstr-sound-wave-2-32.png").replace("\\", "/")));

        //set primary stage title
        this.primaryStage.setTitle("Obnenix Studio   (" + ObnenixStudioJavaFXApp.version + ")");

        //instantiate app factories
        this.addAppFactory(new DataAppFactory());
        this.addAppFactory(new WidgetBoardAppFactory());

        //instantiate main area components
        this.mainAreaMenuBar = new MenuBar();
        this.mainAreaTabPane = new TabPane();

        //init the apps (creates the "Studios" menu)
        this.initApps(primaryStage);

        VBox layout = new VBox(this.mainAreaMenuBar, this.mainAreaTabPane);

        // The layout stacks the menu bar above the tab pane, in an initial 800 by 400 window.
        this.mainAreaScene = new Scene(layout, 800, 400);

        //init keyboard shortcuts
        this.initKeyboardShortcuts();

        primaryStage.setScene(this.mainAreaScene);
    }

    /**
     * Each menu item's handler captures its own factory, so picking an entry creates that
     * factory's kind of app.
     */
    private void initApps(Stage parentStage) {
        Menu appsMenu = new Menu("Studios");
        for (IAppFactory appFactory : this.appFactories) {
            MenuItem appGeneratorMenuItem = new MenuItem(appFactory.getAppName());
            appGeneratorMenuItem.setOnAction(e -> this.createApp(appFactory));
            appsMenu.getItems().add(appGeneratorMenuItem);
        }
        this.mainAreaMenuBar.getMenus().add(appsMenu);
    }

    /**
     * The app is initialised before its title and root view are read, since init sets them. The
     * tab keeps the app as user data, which the Ctrl+G shortcut uses to find the selected tab's
     * app.
     */
    private void createApp(IAppFactory appFactory) {
        IApp app = appFactory.createApp(this);
        app.init("" + this.appId++);
        Tab tab = new Tab(app.getTitle());
        tab.setContent(app.getRootView());
        tab.setOnClosed(e -> {
            this.closeApp(app);
            this.apps.remove(app);
        });
        tab.setUserData(app);
        this.apps.add(app);
        this.mainAreaTabPane.getTabs().add(tab);
    }

    public void addAppFactory(IAppFactory appFactory) {
        this.appFactories.add(appFactory);
    }

    /**
     * Shortcuts fire on key release and need the scene to exist already.
     */
    public void initKeyboardShortcuts() {
        this.mainAreaScene.setOnKeyReleased(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                // Ctrl+T opens a placeholder tab whose user data is not set, so Ctrl+G skips it.
                switch (event.getCode()) {
                    case T:
                        if (event.isControlDown()) {
                            Tab tab = new Tab("Blablabla");
                            tab.setContent(new VBox(new Label("Hmm...")));
                            tab.setOnClosed(e -> {

                            });

                            ObnenixStudio.this.mainAreaTabPane.getTabs().add(tab);
                        }
                        break;
                    case ENTER:
                        if (event.isAltDown()) {
                        }
                        break;
                    case G:
                        //open/show the config dialog for the currently active app
                        if (event.isControlDown()) {
                            Tab selectedTab = ObnenixStudio.this.mainAreaTabPane.getSelectionModel().getSelectedItem();
                            // The selection is null when no tab is open, and the user-data check
                            // filters out tabs that carry no app.
                            if(selectedTab != null && selectedTab.getUserData() != null) {
                                IApp app = (IApp) selectedTab.getUserData();
                                app.showConfigDialog();
                            }
                        }
                        break;
                }

            }
        });
    }


}
