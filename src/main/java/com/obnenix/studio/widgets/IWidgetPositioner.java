package com.obnenix.studio.widgets;

import java.util.List;

/**
 * Implementations of this interface position a list of widgets in a table layout.
 * The widgets are passed to widget positioner as instances of AttachedWidget,
 * which likely contains more information than required to position the widget
 * given that AttachedWidget is a superset of the widget positioning info.
 *
 */
public interface IWidgetPositioner {

    /**
     * Overwrites col, row, width and height of each widget in place; list order decides which slot
     * a widget gets.
     */
    public void position(List<AttachedWidget> widgets);

}
