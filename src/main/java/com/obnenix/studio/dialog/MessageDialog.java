package com.obnenix.studio.dialog;

import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Shows a message under a title, above the shared OK/Cancel row.
 */
public class MessageDialog extends Dialog {

    private String title   = null;
    private String message = null;

    public MessageDialog(String title, String message) {
        this.title   = title;
        this.message = message;
    }

    @Override
    protected String getTitle() {
        return this.title;
    }

    @Override
    protected Node getDialogRootView() {
        // A new Label on each call. The message is shown as plain text under the title from the
        // constructor.
        return new Label(this.message);
    }
}
