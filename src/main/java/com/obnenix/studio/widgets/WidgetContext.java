/*
 * Wraps the ObnenixStudioContext given at construction so widgets receiving it in init can reach
 * it.
 */
package com.obnenix.studio.widgets;

import com.obnenix.studio.base.ObnenixStudioContext;

public class WidgetContext {

    private ObnenixStudioContext obnenixStudioContext = null;


    public WidgetContext(ObnenixStudioContext obnenixStudioContext) {
        this.obnenixStudioContext = obnenixStudioContext;
    }

    public ObnenixStudioContext getObnenixStudioContext() {
        return obnenixStudioContext;
    }
}
