/*
 * Wraps a JavaFX event handler so any exception it throws is reported instead of propagating out
 * of event dispatch.
 */
package com.obnenix.studio.event;

import com.obnenix.studio.error.AppException;
import com.obnenix.studio.error.ErrorReporter;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class EventHandlerWithErrorReporting<T extends ActionEvent> implements EventHandler<T> {

    private EventHandler<T> handler = null;

    public EventHandlerWithErrorReporting(EventHandler<T> handler) {
        this.handler = handler;
    }

    @Override
    public void handle(T event) {
        try {
            this.handler.handle(event);
        } catch (AppException e) {
            ErrorReporter.reportError(e);
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }
}
