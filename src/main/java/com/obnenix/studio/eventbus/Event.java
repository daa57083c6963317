/*
 * Pairs an event id with its payload. The fields are public, and EventBus reads eventId directly.
 */
package com.obnenix.studio.eventbus;

public class Event<T> {

    public String eventId   = null;
    public T      eventData = null;

    public Event(String eventId, T eventData) {
        this.eventId = eventId;
        this.eventData   = eventData;
    }

    public String getEventId() {
        return eventId;
    }

    public T getEventData(){
        return this.eventData;
    }

}
