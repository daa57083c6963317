/*
 * Contract for a board widget: context setup, a view for its host pane, options, start and
 * shutdown.
 */
package com.obnenix.studio.widgets;

import javafx.scene.Node;
import javafx.scene.layout.Pane;

public interface IWidget {

    public void init(WidgetContext widgetContext);

    public Node getRootView(Pane pane);


    public void showOptions();

    public void start();

    public void shutdown();

}
