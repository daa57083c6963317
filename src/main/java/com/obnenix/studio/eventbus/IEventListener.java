/*
 * Callback that EventBus invokes for each published event it is registered for.
 */
package com.obnenix.studio.eventbus;

public interface IEventListener {

    public void on(Event event);

}
