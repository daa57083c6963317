/*
 * Widget that shows a web page in a JavaFX WebView and lets the user change the page through an
 * options dialog. init stores the widget context, which showOptions later uses to find the primary
 * stage that owns the dialog. getRootView builds the WebView that showOptions loads into, so both
 * init and getRootView must have run before showOptions is called.
 */
package com.obnenix.studio.plugins.web;

import com.obnenix.studio.widgets.IWidget;
import com.obnenix.studio.widgets.WidgetContext;

import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;

public class WebWidget implements IWidget {

    private WidgetContext widgetContext = null;
    private WebView webView = null;

    @Override
    public void init(WidgetContext widgetContext) {
        System.out.println("Web Widget Initialized");
        this.widgetContext = widgetContext;
    }

    @Override
    public Node getRootView(Pane parent) {

        // Each call builds a new view and replaces the stored one, which showOptions then loads
        // into.
        this.webView = new WebView();
        this.webView.getEngine().load("http://google.com");

        // Keeps the view's preferred size following the parent pane whenever the pane is resized.
        parent.widthProperty().addListener(e -> webView.setPrefWidth(parent.getWidth()));
        parent.heightProperty().addListener(e -> webView.setPrefHeight(parent.getHeight()));

        return this.webView;
    }


    @Override
    public void showOptions() {
        System.out.println("Showing web widget options");
        WebWidgetOptionsDialog dialog = new WebWidgetOptionsDialog();
        dialog.showAndWait(this.widgetContext.getObnenixStudioContext().getPrimaryStage());

        if(!dialog.isOk()) {
            return;
        }

        String url = dialog.getUrl();
        if(! url.startsWith("http://") && ! url.startsWith("https://")) {
            url = "http://" + url;
        }

        System.out.println("Loading URL: " + url);
        this.webView.getEngine().load(url);
    }

    @Override
    public void start() {
        System.out.println("Web Widget Started");
    }

    @Override
    public void shutdown() {
        System.out.println("Web Widget Shut Down");
    }
}
