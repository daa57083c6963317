/**
 * Declares the studio module: it exports the root, widget app and updater packages and requires
 * JavaFX controls, web, swing and graphics.
 */
module com.obnenix.studio {
    exports com.obnenix.studio.apps.widgetapp;
    exports com.obnenix.studio;
    exports com.obnenix.studio.updater;

    requires javafx.controls;
    requires javafx.web;
    requires javafx.swing;

    requires javafx.graphics;


}
